package com.privovio.publicfeature.feature.stockguru.model.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 互動按鈕的類型
 *
 * @property buttonTextMaxLine 按鈕內文本的最大行數
 * @property roundedCornerShapeSize 圓角的尺寸
 * @property buttonWidth 按鈕的寬度
 * @property isNeedGradient 是否需要漸變背景
 * @property isNeedExtraQuestionButton 是否需要額外問題按鈕
 */
sealed class InteractionButtonType(
    val buttonTextMaxLine: Int,
    val roundedCornerShapeSize: Dp,
    val buttonWidth: Dp,
    val isNeedGradient: Boolean,
    val isNeedExtraQuestionButton: Boolean
) {

    /**
     * 不顯示任何按鈕
     */
    object None : InteractionButtonType(
        buttonTextMaxLine = 0,
        roundedCornerShapeSize = 0.dp,
        buttonWidth = 0.dp,
        isNeedGradient = false,
        isNeedExtraQuestionButton = false
    )

    /**
     * 推薦 stockGuru 的按鈕
     */
    object RecommendStockGuru : InteractionButtonType(
        buttonTextMaxLine = 3,
        roundedCornerShapeSize = 12.dp,
        buttonWidth = 160.dp,
        isNeedGradient = false,
        isNeedExtraQuestionButton = false
    )

    /**
     * 進行 stockGuru 提問的按鈕
     */
    object StockGuru : InteractionButtonType(
        buttonTextMaxLine = 1,
        roundedCornerShapeSize = 100.dp,
        buttonWidth = 90.dp,
        isNeedGradient = true,
        isNeedExtraQuestionButton = true
    )
}
