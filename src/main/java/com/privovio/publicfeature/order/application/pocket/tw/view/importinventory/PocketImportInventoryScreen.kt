/*
 * Shows a full-screen import screen: a top bar with an empty title over a dark background, with
 * the login screen as its content. The optional from value and onLoginFinished go straight through
 * to PocketLoginScreen. The bar's close action calls onDismiss, so the caller decides how the
 * screen is closed.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.importinventory

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.application.pocket.tw.view.login.PocketLoginScreen
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Composable
fun PocketImportInventoryScreen(
    onDismiss: () -> Unit,
    onLoginFinished: () -> Unit,
    modifier: Modifier = Modifier,
    from: String? = null
) {
    // The Scaffold's inner padding is applied to the login content so that it starts below the top
    // bar instead of under it.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            CenterTextAppBar(
                text = "",
                onDismiss = onDismiss,
                modifier = Modifier.fillMaxWidth(),
            )
        },
        backgroundColor = ColorFF252525,
        content = { paddingValues ->
            PocketLoginScreen(
                from = from,
                modifier = Modifier.padding(paddingValues),
                onLoginFinished = onLoginFinished,
            )
        }
    )
}

@Preview
@Composable
private fun PocketImportInventoryScreenPreview() {
    // The preview wraps the screen in the theme and passes no-op callbacks, leaving from at its
    // null default.
    PublicFeatureTheme {
        PocketImportInventoryScreen(
            onDismiss = {},
            onLoginFinished = {},
        )
    }
}
