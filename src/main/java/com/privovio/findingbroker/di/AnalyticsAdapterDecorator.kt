/*
 * Wraps an AnalyticsAdapter so that every call is passed to the wrapped instance, and logEvent
 * also writes one CMoneyLogger entry after the wrapped adapter has handled the event. The wrapper
 * keeps no state of its own. The debug flag, the Minevel adapter and the listener are read and
 * written on the wrapped adapter, so changes made through either object are seen through both. No
 * hover entry is written for timed-event start or end calls, or for user properties.
 */
package com.privovio.findingbroker.di

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.hoverlog.CMoneyLogger
import com.privovio.hoverlog.EventType
import com.privovio.hoverlog.LogData
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.minevel.MinevelAdapter
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import com.privovio.publicfeature.feature.analytics.model.firebase.FirebaseAnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.listener.AnalyticsListener
import com.privovio.publicfeature.feature.analytics.model.usebehavior.UserBehaviorAdapter

/**
 * Decorate [adapter].
 *
 * Additionally sends every logged event to the hover logger.
 */
internal class AnalyticsAdapterDecorator(private val adapter: AnalyticsAdapter) : AnalyticsAdapter {

    override fun endTimeEvent(event: UserEvent) {
        adapter.endTimeEvent(event)
    }

    override fun logEvent(
        isUserBehaviorLog: Boolean,
        isFirebaseLog: Boolean,
        isMinevelLog: Boolean,
        event: UserEvent
    ) {
        // The wrapped adapter runs first. If it throws, the exception leaves this method before
        // any hover entry is written.
        adapter.logEvent(
            isUserBehaviorLog,
            isFirebaseLog,
            isMinevelLog,
            event
        )
        // Only one hover entry is written, even when several flags are true. The priority is user
        // behaviour, then Firebase, then Minevel. For example, flags (true, true, false) give
        // USER_BEHAVIOR.
        val hoverLogType = when {
            isUserBehaviorLog -> EventType.USER_BEHAVIOR
            isFirebaseLog -> EventType.FIREBASE
            isMinevelLog -> EventType.MINEVEL
            else -> null
        }
        // When all three flags are false, nothing is written to the hover log, although the
        // wrapped adapter still received the call.
        if (hoverLogType != null)
            event.hoverLog(hoverLogType)
    }

    override fun startTimeEvent(event: UserEvent) {
        adapter.startTimeEvent(event)
    }

    private fun UserEvent.hoverLog(hoverLogType: EventType) {
        // Each parameter becomes "key: value", and the parts are joined with joinToString's
        // default ", " separator. For example, parameters a=1 and b=2 give "a: 1, b: 2", and no
        // parameters give an empty string.
        val string = this.parameters.joinToString { "${it.key}: ${it.value}" }
        // The event name, the parameter text and the chosen type are passed positionally to
        // LogData.
        val logData = LogData(
            this.name,
            string,
            hoverLogType
        )
        CMoneyLogger.log(logData)
    }

    override fun getFirebaseAdapter(): FirebaseAnalyticsAdapter {
        return adapter.firebaseAdapter
    }

    override fun getUserBehaviorAdapter(): UserBehaviorAdapter {
        return adapter.userBehaviorAdapter
    }

    override fun getMinevelAdapter(): MinevelAdapter? {
        return adapter.minevelAdapter
    }

    /**
     * A null value is passed on unchanged to the wrapped adapter.
     */
    override fun setMinevelAdapter(value: MinevelAdapter?) {
        adapter.minevelAdapter = value
    }

    override fun setDebug(debug: Boolean) {
        adapter.isDebug = debug
    }

    override fun isDebug(): Boolean {
        return adapter.isDebug
    }

    override fun setOnAnalyticsListener(listener: AnalyticsListener?) {
        adapter.setOnAnalyticsListener(listener)
    }

    override fun setUserProperties(
        isFirebaseEnabled: Boolean,
        isMinevelEnabled: Boolean,
        properties: List<UserProperty>
    ) {
        adapter.setUserProperties(
            isFirebaseEnabled,
            isMinevelEnabled,
            properties
        )
    }

    override fun setUserProperty(isFirebaseEnabled: Boolean, isMinevelEnabled: Boolean, property: UserProperty) {
        adapter.setUserProperty(
            isFirebaseEnabled,
            isMinevelEnabled,
            property
        )
    }

    override fun setUserProperty(
        isFirebaseEnabled: Boolean,
        isMinevelEnabled: Boolean,
        name: String,
        value: String?
    ) {
        adapter.setUserProperty(
            isFirebaseEnabled,
            isMinevelEnabled,
            name,
            value
        )
    }
}
