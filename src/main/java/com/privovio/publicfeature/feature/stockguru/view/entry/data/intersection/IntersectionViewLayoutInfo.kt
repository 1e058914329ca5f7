package com.privovio.publicfeature.feature.stockguru.view.entry.data.intersection

import androidx.compose.ui.geometry.Offset

/**
 * 股魯 Entry 與 交集 View Layout 資訊
 *
 * @property offset 位置
 * @property width 寬度
 * @property height 高度
 *
 */
data class IntersectionViewLayoutInfo(
    val offset: Offset,
    val width: Float,
    val height: Float
)
