/*
 * Holds ready-made composable lambdas that each render PublicFeatureCommonBubbleHintView with
 * fixed text and a triangle placement, so they fit any @Composable () -> Unit slot. The first sets
 * an empty title and overrides arrow offset, padding, triangle size and horizontal offset. The
 * four after it share one title and message, differ only in CommonBubbleHintTrianglePosition, and
 * leave every other setting to the view's defaults.
 */
package com.privovio.publicfeature.ui.foundation.component.popup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.DpSize
import com.privovio.publicfeature.ui.foundation.component.popup.data.CommonBubbleHintTrianglePosition

/**
 * 右上,新增目標價,右滑看看
 */
val topEndTitledHint: @Composable () -> Unit = {
    PublicFeatureCommonBubbleHintView(
        title = "",
        message = "新增目標價,右滑看看！",
        trianglePosition = CommonBubbleHintTrianglePosition.TopEnd,
        arrowOffsetY = 14.dp,
        messageLinePadding = PaddingValues(
            horizontal = 8.dp,
            vertical = 4.dp
        ),
        triangleSize = DpSize(
            width = 16.dp,
            height = 9.dp
        ),
        triangleOffsetX = 21.5.dp
    )
}

/**
 * Top start corner, sharing its text with the three hints below, so editing the text means editing
 * all four.
 */
val topStartBubbleHint: @Composable () -> Unit = {
    PublicFeatureCommonBubbleHintView(
        title = "泡泡提示",
        message = "新功能終於來啦~~~快來試試看吧~~~",
        trianglePosition = CommonBubbleHintTrianglePosition.TopStart
    )
}

val topEndBubbleHint: @Composable () -> Unit = {
    PublicFeatureCommonBubbleHintView(
        title = "泡泡提示",
        message = "新功能終於來啦~~~快來試試看吧~~~",
        trianglePosition = CommonBubbleHintTrianglePosition.TopEnd
    )
}

val bottomStartBubbleHint: @Composable () -> Unit = {
    PublicFeatureCommonBubbleHintView(
        title = "泡泡提示",
        message = "新功能終於來啦~~~快來試試看吧~~~",
        trianglePosition = CommonBubbleHintTrianglePosition.BottomStart
    )
}

/**
 * Bottom end corner completes the four-corner set.
 */
val bottomEndBubbleHint: @Composable () -> Unit = {
    PublicFeatureCommonBubbleHintView(
        title = "泡泡提示",
        message = "新功能終於來啦~~~快來試試看吧~~~",
        trianglePosition = CommonBubbleHintTrianglePosition.BottomEnd
    )
}
