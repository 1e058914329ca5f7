/*
 * Fills all the space it is given and shows one spinning progress indicator in the centre,
 * coloured from the extension colour scheme. A private preview renders it in light and dark under
 * the SuperTrend theme.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The view shows on initial loading
 */
@Composable
fun MarketNotificationInitialLoadingView(
    modifier: Modifier = Modifier
) {
    // Read from the composition local, so the spinner colour follows whichever PublicFeatureTheme
    // encloses this call.
    val extensionColorScheme = LocalExtensionColorScheme.current

    // The caller's modifier is applied before fillMaxSize, so its constraints bound the filled
    // area, and Center alignment keeps the spinner in the middle of it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .testTagWithResourceId("market_notification_initial_loading_view"),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the indicator spins indefinitely; its diameter is
        // INDICATOR_SIZE in dp, which is 40 dp.
        CircularProgressIndicator(
            modifier = Modifier.size(INDICATOR_SIZE.dp),
            color = extensionColorScheme.textAndIconButtonActive
        )
    }
}

@PreviewLightDark
@Composable
private fun MarketNotificationInitialLoadingViewPreview() = PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
    MarketNotificationInitialLoadingView()
}

private const val INDICATOR_SIZE = 40
