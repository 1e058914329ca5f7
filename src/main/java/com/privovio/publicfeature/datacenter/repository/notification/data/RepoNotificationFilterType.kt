/*
 * Defines a closed set of notification filter choices, each holding an optional string id in
 * backendId.
 */
package com.privovio.publicfeature.datacenter.repository.notification.data

sealed class RepoNotificationFilterType(
    val backendId: String?
) {
    /**
     * Only All carries a null backendId; the other three cases each carry a fixed string.
     */
    data object All : RepoNotificationFilterType(null)

    data object PriceMonitor : RepoNotificationFilterType("1")

    data object MarketFluctuation : RepoNotificationFilterType("4")

    data object Signal : RepoNotificationFilterType("6")
}
