/*
 * Holds the mapped purchase alert setting: non-null events and a default URL.
 */
package com.privovio.publicfeature.datacenter.repository.purchasealertv5.data

data class RepoPurchaseAlertV5Setting(
    val events: List<Event>,
    val defaultUrl: String
) {
    data class Event(val eventName: String, val paramValue: String, val url: String)
}
