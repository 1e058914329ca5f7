/*
 * Shows a small centred spinner across the full width, for use as a footer while market
 * notification pages load. A preview renders it inside PublicFeatureTheme with the SuperTrend
 * theme type.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 市場訊息分頁載入中的 footer spinner。
 */
@Composable
internal fun MarketNotificationLoadingFooter(
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current
    // The caller's modifier is applied first, then full width, 16dp padding and the test tag that
    // UI tests use to find the footer.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .testTagWithResourceId("market_notification_loading_footer"),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the spinner is indeterminate; 16dp padding on each side
        // of the 20dp spinner makes the footer 52dp tall.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = scheme.textAndIconPrimary,
            strokeWidth = 2.dp,
        )
    }
}

@Preview
@Composable
private fun MarketNotificationLoadingFooterPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        MarketNotificationLoadingFooter()
    }
}
