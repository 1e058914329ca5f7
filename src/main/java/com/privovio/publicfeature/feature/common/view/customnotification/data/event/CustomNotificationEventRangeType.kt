/*
 * Closed set of three singleton event sources for custom notifications, each starting as false in
 * the default map.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.event

/**
 * 決定自訂推播的事件來源是從哪裡來
 */
sealed class CustomNotificationEventRangeType {
    data object CustomGroup : CustomNotificationEventRangeType()

    data object Inventory : CustomNotificationEventRangeType()

    data object FocusStock : CustomNotificationEventRangeType()

    /**
     * The getter builds a new map on every access, so each caller gets its own map keyed by all
     * three objects.
     */
    companion object {
        /**
         * 用來初始化，每個[CustomNotificationEventRangeType]預設值
         */
        internal val defaultEventRangeTypeMap: Map<CustomNotificationEventRangeType, Boolean>
            get() = mapOf(
                CustomGroup to false,
                Inventory to false,
                FocusStock to false
            )
    }
}
