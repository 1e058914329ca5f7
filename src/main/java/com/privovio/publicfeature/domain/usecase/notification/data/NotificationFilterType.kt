package com.privovio.publicfeature.domain.usecase.notification.data

/**
 * Sealed, so adding a subtype breaks toRepoFilter until it is mapped there.
 */
sealed class NotificationFilterType {
    data object All : NotificationFilterType()
    data object Signal : NotificationFilterType()
    data object PriceMonitor : NotificationFilterType()
    data object MarketFluctuation : NotificationFilterType()
}
