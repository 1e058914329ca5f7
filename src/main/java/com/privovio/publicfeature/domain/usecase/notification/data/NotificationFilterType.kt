/*
 * Defines the domain-level notification filter choices and maps each one to the repository filter
 * of the same name, so callers never handle repository types directly.
 */
package com.privovio.publicfeature.domain.usecase.notification.data

import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationFilterType

sealed class NotificationFilterType {
    data object All : NotificationFilterType()
    data object Signal : NotificationFilterType()
    data object PriceMonitor : NotificationFilterType()
    data object MarketFluctuation : NotificationFilterType()
}

/**
 * The when is exhaustive over the sealed class, so a new filter object will not compile until it
 * is mapped here.
 */
fun NotificationFilterType.toRepoFilter(): RepoNotificationFilterType {
    return when (this) {
        NotificationFilterType.All -> RepoNotificationFilterType.All
        NotificationFilterType.Signal -> RepoNotificationFilterType.Signal
        NotificationFilterType.PriceMonitor -> RepoNotificationFilterType.PriceMonitor
        NotificationFilterType.MarketFluctuation -> RepoNotificationFilterType.MarketFluctuation
    }
}
