/*
 * Keeps the hover log rows in a StateFlow list that only grows, exposed read-only as events.
 */
package com.privovio.hoverlog

import com.privovio.hoverlog.recyclerview.ShowEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Collects the logged events, in order, as the rows ([ShowEvent]) of the hover log.
 */
object CMoneyLogger {
    private val _events = MutableStateFlow<List<ShowEvent>>(emptyList())
    val events: StateFlow<List<ShowEvent>> = _events.asStateFlow()

    fun log(data: HoverLogData) {
        // update retries the lambda if the list changed meanwhile, so concurrent logs lose no row;
        // id is the list size before appending, which gives 0, 1 and 2 for the first three rows.
        _events.update { events ->
            events + ShowEvent(
                id = events.size.toLong(),
                eventType = data.eventType,
                name = data.eventName,
                params = data.eventParams,
                platformType = data.platformType
            )
        }
    }
}
