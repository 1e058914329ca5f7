/*
 * Reads the display metrics of the current context and returns the screen size in dp, with each
 * side scaled by its own fraction.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.utils.android.extension.pxToDp

@Composable
@ReadOnlyComposable
fun screenSizeHelper(widthPercentage: Float = 1f, heightPercentage: Float = 1f): ScreenSize {
    val metrics = LocalContext.current.resources.displayMetrics
    // Each side is converted to dp first and then scaled, so a widthPercentage of 0.5 on a width
    // that converts to 360 gives 180.dp.
    return ScreenSize(
        width = metrics.widthPixels.pxToDp().dp * widthPercentage,
        height = metrics.heightPixels.pxToDp().dp * heightPercentage
    )
}
