package com.privovio.publicfeature.feature.common.view.customnotification.stock.data

import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem

/**
 * Events for stock custom notification page
 */
sealed class StockCustomNotificationEvent {

  /**
   * Emitted when a VIP-only switch item is clicked
   */
  data class VipOnlyItemClicked(val item: CustomNotificationSwitchItem) :
    StockCustomNotificationEvent()
}
