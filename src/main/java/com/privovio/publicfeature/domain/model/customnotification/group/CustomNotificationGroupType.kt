/*
 * Defines a closed set of nine singleton notification group kinds, which CustomNotificationGroup
 * pairs with its items.
 */
package com.privovio.publicfeature.domain.model.customnotification.group

/**
 * Because the class is sealed, a when expression over these objects can be exhaustive without an
 * else branch, and each such when must then handle any new object.
 */
sealed class CustomNotificationGroupType {
    data object PriceAndVolumeMonitorInMarket : CustomNotificationGroupType()
    data object AveragePriceLineMonitorInMarket : CustomNotificationGroupType()
    data object LowIndicator : CustomNotificationGroupType()
    data object TrendReversal : CustomNotificationGroupType()
    data object DividendNotification : CustomNotificationGroupType()
    data object EventAnnouncement : CustomNotificationGroupType()
    data object MonitorAfterMarket : CustomNotificationGroupType()
    data object InventoryNotification : CustomNotificationGroupType()
    data object EtfReturnEnhancementStrategy : CustomNotificationGroupType()
}
