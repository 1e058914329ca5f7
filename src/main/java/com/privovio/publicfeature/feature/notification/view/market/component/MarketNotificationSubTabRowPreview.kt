/*
 * Two Compose previews render the market notification sub-tab row with every
 * MarketNotificationSubTab entry in declaration order, and differ only in the selected tab, so All
 * and MarketFluctuation can be compared.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab

@Preview
@Composable
private fun MarketNotificationSubTabRowAllPreview() {
    MarketNotificationSubTabRow(
        tabs = MarketNotificationSubTab.entries,
        selectedTab = MarketNotificationSubTab.All,
        onTabSelected = {},
    )
}

@Preview
@Composable
private fun MarketNotificationSubTabRowMarketFluctuationPreview() {
    MarketNotificationSubTabRow(
        tabs = MarketNotificationSubTab.entries,
        selectedTab = MarketNotificationSubTab.MarketFluctuation,
        onTabSelected = {},
    )
}
