/*
 * Shows a blocking spinner dialog while a P-point exchange runs, plus a themed preview; it closes
 * only when callers stop composing it.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun PPointExchangeProgressScreen() {
    // Both dismiss paths are off and the callback is empty, so the user cannot cancel a running
    // exchange.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        CircularProgressIndicator(color = Color.White)
    }
}

@Composable
private fun PPointExchangeProgressScreenPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PPointExchangeProgressScreen()
    }
}
