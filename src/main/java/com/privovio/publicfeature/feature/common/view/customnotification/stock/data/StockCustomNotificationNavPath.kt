package com.privovio.publicfeature.feature.common.view.customnotification.stock.data

/**
 * Each route string names a navigation destination, so routes must stay distinct.
 */
sealed class StockCustomNotificationNavPath(val route: String) {

  /**
   * Notification settings Main Page
   */
  data object Main : StockCustomNotificationNavPath("Main")

  /**
   * important event related notification
   */
  data object ImportantEvent : StockCustomNotificationNavPath("ImportantEvent")
}
