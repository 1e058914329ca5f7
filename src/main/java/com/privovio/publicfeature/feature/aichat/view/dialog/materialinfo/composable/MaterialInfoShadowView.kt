/*
 * Fills the box with a top-to-bottom gradient from ColorFF000000 at 0.1 alpha to ColorFF000000 as
 * defined. Having no content, the box takes its size only from the caller's modifier.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000

@Composable
internal fun MaterialInfoShadowView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(
                    listOf(ColorFF000000.copy(alpha = 0.1f), ColorFF000000)
                )
            )
    )
}
