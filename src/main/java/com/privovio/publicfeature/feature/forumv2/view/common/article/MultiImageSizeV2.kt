/*
 * Fixed cell sizes for multi-image layouts: landscape 4:3, portrait 3:4, and a 280dp square.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.ui.unit.dp

object MultiImageSizeV2 {
    val LandscapeWidth = 280.dp
    val LandscapeHeight = 210.dp
    val PortraitWidth = 210.dp
    val PortraitHeight = 280.dp
    val SquareSize = 280.dp
}
