/*
 * Holds the event part of the stock notification state: which event range types are on, and the
 * important event items whose enabled flags decide the push types.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock.data

import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationEventRangeType
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem

data class StockCustomNotificationEventUiState(
  val eventRangeTypeMap: Map<CustomNotificationEventRangeType, Boolean> = CustomNotificationEventRangeType.defaultEventRangeTypeMap,
  val importantEventItems: List<CustomNotificationUiEventItem> = emptyList()
)
