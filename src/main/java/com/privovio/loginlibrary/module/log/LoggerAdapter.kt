/*
 * Singleton that passes login events to at most one registered listener, first writing each
 * event's name and parameters to Logcat when the library runs in debug mode. Registering a
 * listener replaces the previous one. When no listener is registered, events are only logged.
 */
package com.privovio.loginlibrary.module.log

import android.util.Log
import com.privovio.loginlibrary.model.LibraryEnvironment

object LoggerAdapter {
    private const val EVENT_TAG = "LogEvent"
    private var listener:LoginEventListener? = null

    fun logEvent(event: LoginEvent) {
        // Parameters become key-value pairs, so the debug line prints them as a readable list.
        val eventParamKeyValues = event.parameters.map { it.key to it.value }
        debugLog(event.name, eventParamKeyValues)
        listener?.onLogEvent(event)
    }

    fun startTimeEvent(event: LoginEvent) {
        debugLog(event.name)
        listener?.onStartTimeEvent(event)
    }

    fun endTimeEvent(event: LoginEvent) {
        debugLog(event.name)
        listener?.onEndTimeEvent(event)
    }

    fun registerListener(listener: LoginEventListener){
        this.listener = listener
    }

    fun removeListener(){
        this.listener = null
    }

    private fun debugLog(eventName: String, eventParams: List<Pair<String, Any>> = emptyList()) {
        if (!LibraryEnvironment.DEBUG) return

        if(eventParams.isEmpty()) {
            Log.d(EVENT_TAG, "eventName: $eventName")
        } else {
            Log.d(EVENT_TAG, "eventName: $eventName, eventParams: $eventParams")
        }
    }
}
