/*
 * Bundles two Dp measurements, a top line height and a circle top padding, into one immutable
 * value that compares equal by both.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.composable

import androidx.compose.ui.unit.Dp

internal data class TimeLineInfo(
    val topLineHeight: Dp,
    val circleTopPadding: Dp
)
