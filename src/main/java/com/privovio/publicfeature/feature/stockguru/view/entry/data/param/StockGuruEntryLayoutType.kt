package com.privovio.publicfeature.feature.stockguru.view.entry.data.param

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/**
 * 股魯 Entry Layout 類型
 *
 */
sealed class StockGuruEntryLayoutType {

    /**
     * 固定區域
     *
     */
    data object Fixed : StockGuruEntryLayoutType()

    /**
     * 可滑動區域
     *
     * @param slidingAreaPadding 可滑動區域的 Padding
     * @param leftDockBottomClearance 停靠在左邊距離底部高度
     * @param rightDockBottomClearance 停靠在右邊距離底部高度
     */
    data class Sliding(
        val slidingAreaPadding: PaddingValues,
        val leftDockBottomClearance: Dp,
        val rightDockBottomClearance: Dp
    ) : StockGuruEntryLayoutType()
}
