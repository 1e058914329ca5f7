/*
 * Forwards user events and the customer user id to the AppsFlyer SDK, then reports each forwarded
 * call to an optional listener. Events are logged on a coroutine launched in the given scope, so
 * logEvent returns before the SDK call and the listener run, while setUserId acts at once on the
 * caller's thread.
 */
package com.privovio.publicfeature.feature.analytics.model.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.datacenter.repository.appsflyer.AppsFlyerRepository
import com.privovio.publicfeature.feature.analytics.extension.toMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AppsFlyerAdapterImpl(
    private val appsFlyerLib: AppsFlyerLib,
    private val appsFlyerRepository: AppsFlyerRepository,
    private val context: Context,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : AppsFlyerAdapter {

    private var onEventListener: AppsFlyerAdapter.OnEventListener? = null

    override fun setOnEventListener(onEventListener: AppsFlyerAdapter.OnEventListener?) {
        this.onEventListener = onEventListener
    }

    override fun logEvent(event: UserEvent, isFilterEvent: Boolean) {
        coroutineScope.launch {
            val eventName = event.name
            if (isFilterEvent) {
                // A failed or missing lookup becomes an empty map, so every filtered event is then
                // dropped; only the map's keys are matched against the event name.
                val filterEventList = appsFlyerRepository.getFilterEventList().getOrNull().orEmpty()
                if (!filterEventList.containsKey(eventName)) return@launch
            }
            val eventParameters = event.parameters
            if (eventParameters.isEmpty()) {
                appsFlyerLib.logEvent(context, eventName, null)
            } else {
                appsFlyerLib.logEvent(context, eventName, eventParameters.toMap())
            }
            // Reached only after the SDK call, so events dropped by the filter never reach the
            // listener.
            onEventListener?.onLogEvent(event)
        }
    }

    override fun setUserId(id: String?) {
        appsFlyerLib.setCustomerUserId(id)
        onEventListener?.onUserIdUpdated(id)
    }

    override fun getUID(): String? {
        return appsFlyerLib.getAppsFlyerUID(context)
    }
}
