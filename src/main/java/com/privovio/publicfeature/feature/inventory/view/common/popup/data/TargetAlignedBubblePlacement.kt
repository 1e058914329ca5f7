package com.privovio.publicfeature.feature.inventory.view.common.popup.data

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * 泡泡的定位：位置由 [modifier] 控制；
 * [arrowOffsetXFromStart] 為箭頭自起點的水平偏移，可為 null。
 */
data class TargetAlignedBubblePlacement(
    val modifier: Modifier,
    val arrowOffsetXFromStart: Dp?,
)
