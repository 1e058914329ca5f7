/*
 * Two ready-made CustomNotificationEventItemView samples that differ only in event type and in the
 * Boolean given to CustomNotificationUiEventItem: true for the month revenue announcement, false
 * for the large transaction. Both pass a no-op click handler and a full-width modifier on the
 * ColorFF252525 background, so each renders on its own without further setup.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object CustomNotificationEventItemViewExamples {
    internal val selectedMonthRevenueItem: @Composable () -> Unit = {
        CustomNotificationEventItemView(
            CustomNotificationUiEventItem(
                CustomNotificationUiEventType.MonthRevenueAnnouncement,
                true
            ),
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }

    /**
     * Counterpart of selectedMonthRevenueItem with the flag set to false, to show the other state.
     */
    internal val unselectedLargeTransactionItem: @Composable () -> Unit = {
        CustomNotificationEventItemView(
            CustomNotificationUiEventItem(
                CustomNotificationUiEventType.LargeTransaction,
                false
            ),
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }
}
