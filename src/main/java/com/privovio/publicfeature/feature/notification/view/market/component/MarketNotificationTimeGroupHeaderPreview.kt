/*
 * Shows the market notification time-group header in a Compose preview, with the Today group as
 * its only case.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationTimeGroup

@Preview
@Composable
private fun MarketNotificationTimeGroupHeaderTodayPreview() {
    MarketNotificationTimeGroupHeader(group = NotificationTimeGroup.Today)
}
