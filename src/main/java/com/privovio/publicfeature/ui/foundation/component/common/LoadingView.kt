/*
 * Shows a circular progress indicator centered in a Box sized by the caller's modifier, colored
 * with the extension color scheme's primary text-and-icon color.
 */
package com.privovio.publicfeature.ui.foundation.component.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Loading view.
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The color comes from a composition local, so it follows whatever scheme an enclosing
        // theme provides.
        CircularProgressIndicator(
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }
}
