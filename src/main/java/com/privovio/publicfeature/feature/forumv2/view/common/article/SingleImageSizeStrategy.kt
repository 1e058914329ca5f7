package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.ui.unit.DpSize

/**
 * 單張圖片的尺寸策略
 */
internal sealed interface SingleImageSizeStrategy {
    /** 寬圖：高度根據比例來計算 */
    data class FillWidth(val aspectRatio: Float) : SingleImageSizeStrategy

    /** 直式圖：使用固定尺寸 */
    data class FixedSize(val size: DpSize) : SingleImageSizeStrategy
}
