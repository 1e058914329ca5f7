/*
 * Groups upcoming events, each an event type plus an integer remaining value, under one stock
 * identifier.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25731474.data

data class Dtno25731474(
    val stockId: String,
    val events: List<UpcomingEvent>
) {
    data class UpcomingEvent(
        val type: Dtno25731474EventType,
        val remaining: Int
    )
}
