package com.privovio.chat.model.event

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.application_user_behavior.AnalyticsAgent

/**
 * Records the chat room's analytics events with the app's analytics agent.
 */
object ChatEventLogger {
    fun onEvent(event: UserEvent) {
        AnalyticsAgent.instance.logEvent(event.name, event.parameters.associate { it.key to it.value })
    }
}
