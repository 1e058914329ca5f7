package com.privovio.publicfeature.feature.cmreach

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.listener.AnalyticsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards user analytics events to CMReach.
 *
 * @param coordinator receives each forwarded event with its parameters as strings.
 * @param coroutineScope where dispatch coroutines run.
 */
internal class CmReachAnalyticsListener(
    private val coordinator: CmReachCoordinator,
    private val coroutineScope: CoroutineScope
) : AnalyticsListener {
    private fun dispatchEvent(event: UserEvent) {
        // Each event gets its own coroutine, so delivery order across events depends on the
        // scope's dispatcher.
        coroutineScope.launch {
            // Null parameter values become empty strings; if two parameters share a key, associate
            // keeps the last one.
            coordinator.onEvent(
                eventName = event.name,
                params = event.parameters.associate { parameter ->
                    parameter.key to parameter.value?.toString().orEmpty()
                }
            )
        }
    }

    override fun onLogEvent(event: UserEvent) {
        dispatchEvent(event)
    }

    /**
     * A timed event's start is forwarded exactly like a plain logged event.
     */
    override fun onStartTimeEvent(event: UserEvent) {
        dispatchEvent(event)
    }

    /*
    The end of a timed event is not forwarded; only its start is.
     */
    override fun onEndTimeEvent(event: UserEvent) {
        // no-op
    }
}
