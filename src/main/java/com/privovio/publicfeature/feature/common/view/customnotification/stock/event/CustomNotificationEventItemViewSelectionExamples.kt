/*
 * Builds two fixed composable lambdas that each show CustomNotificationEventItemView with a
 * hard-coded event item, an action handler that does nothing, and a full-width modifier painted
 * with ColorFF252525. One lambda shows a selected item and the other an unselected one. Neither
 * holds any state, and each builds its item anew whenever it is invoked.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Being an object, it creates each property's lambda once, and every caller shares that same
 * function value.
 */
internal object CustomNotificationEventItemViewSelectionExamples {
  // Selected month revenue announcement item with a no-op action handler
  val selectedMonthRevenueItem: @Composable () -> Unit = {
      CustomNotificationEventItemView(
          CustomNotificationUiEventItem(CustomNotificationUiEventType.MonthRevenueAnnouncement, true),
          {  },
          Modifier .fillMaxWidth() .background(ColorFF252525)
      )
  }

  // Unselected large transaction item with a no-op action handler
  val unselectedLargeTransactionItem: @Composable () -> Unit = {
      CustomNotificationEventItemView(
          CustomNotificationUiEventItem(CustomNotificationUiEventType.LargeTransaction, false),
          {  },
          Modifier .fillMaxWidth() .background(ColorFF252525)
      )
  }
}
