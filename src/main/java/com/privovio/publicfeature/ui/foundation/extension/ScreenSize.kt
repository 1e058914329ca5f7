/*
 * Width and height in dp, as returned by screenSizeHelper.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.compose.ui.unit.Dp

data class ScreenSize(
    val width: Dp,
    val height: Dp
)
