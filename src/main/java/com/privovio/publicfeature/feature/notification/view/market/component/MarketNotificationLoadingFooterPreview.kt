/*
 * Renders the market notification loading footer with no arguments, so the Compose preview pane
 * shows it without a running screen.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun MarketNotificationLoadingFooterPreview() {
    MarketNotificationLoadingFooter()
}
