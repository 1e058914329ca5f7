/*
 * Forwards each event to the AnalyticsAgent under its name with its parameters converted to a map,
 * then tells the optional listener. The listener is one mutable field that each set call replaces;
 * flushing reaches only the agent and fires no callback.
 */
package com.privovio.publicfeature.feature.analytics.model.usebehavior

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.application_user_behavior.AnalyticsAgent
import com.privovio.publicfeature.feature.analytics.extension.toMap

public class UserBehaviorAdapterImpl(private val analyticsAgent: AnalyticsAgent) :
    UserBehaviorAdapter {

    private var onEventListener: UserBehaviorAdapter.OnEventListener? = null

    override fun setOnEventListener(onEventListener: UserBehaviorAdapter.OnEventListener?) {
        this.onEventListener = onEventListener
    }

    override fun logEvent(event: UserEvent) {
        analyticsAgent.logEvent(name = event.name, descriptions = event.parameters.toMap())
        // Runs after the agent call, so an exception from the agent skips the callback.
        onEventListener?.onLogEvent(event = event)
    }

    override fun startTimeEvent(event: UserEvent) {
        analyticsAgent.startTimeEvent(name = event.name, descriptions = event.parameters.toMap())
        onEventListener?.onStartTimeEvent(event = event)
    }

    override fun endTimeEvent(event: UserEvent) {
        // Ending a timer passes only the name; parameters go to the agent only when logging or
        // starting.
        analyticsAgent.endTimeEvent(name = event.name)
        onEventListener?.onEndTimeEvent(event = event)
    }

    override fun flushEvents() {
        analyticsAgent.flushEvents()
    }
}
