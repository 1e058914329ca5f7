package com.privovio.community.model.analytics

import android.util.Log
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.integration.model.IntegrationEnvironment

/**
 * Hands the community's analytics events to the listener the host app registers; in debug runs
 * each event is also written to Logcat.
 */
object CommunityLogger {
    private const val EVENT_TAG = "CommunityEvent"

    /** What the host does with events: log, start timing and end timing. */
    interface Listener {
        fun onLogEvent(event: UserEvent)
        fun onStartTimeEvent(event: UserEvent)
        fun onEndTimeEvent(event: UserEvent)
    }

    private var listener: Listener? = null

    fun registerListener(listener: Listener) {
        this.listener = listener
    }

    fun logEvent(event: UserEvent) {
        debugLog(event)
        listener?.onLogEvent(event)
    }

    fun startTimeEvent(event: UserEvent) {
        debugLog(event)
        listener?.onStartTimeEvent(event)
    }

    fun endTimeEvent(event: UserEvent) {
        debugLog(event)
        listener?.onEndTimeEvent(event)
    }

    private fun debugLog(event: UserEvent) {
        if (IntegrationEnvironment.isDebug()) {
            Log.d(EVENT_TAG, "eventName: ${event.name}, eventParams: ${event.parameters.map { it.key to it.value }}")
        }
    }
}
