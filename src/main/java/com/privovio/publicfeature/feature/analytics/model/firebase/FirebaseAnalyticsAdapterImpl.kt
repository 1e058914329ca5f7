/*
 * Forwards events, the user id and user properties to FirebaseAnalytics, then reports each one to
 * the single registered listener. Events are logged on a background coroutine and can be dropped
 * by a remote filter list. Id and property updates run at once on the calling thread.
 */
package com.privovio.publicfeature.feature.analytics.model.firebase

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.datacenter.repository.firebase.FirebaseRepository
import com.privovio.publicfeature.feature.analytics.extension.toBundle
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class FirebaseAnalyticsAdapterImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseRepository: FirebaseRepository,
    private val coroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )
) : FirebaseAnalyticsAdapter {

    private var onEventListener: FirebaseAnalyticsAdapter.OnEventListener? = null

    override fun setOnEventListener(onEventListener: FirebaseAnalyticsAdapter.OnEventListener) {
        this.onEventListener = onEventListener
    }

    override fun logEvent(event: UserEvent, isFilterEvent: Boolean) {
        coroutineScope.launch {
            val eventName = event.name
            if (isFilterEvent) {
                // A failed fetch gives an empty map, so every filtered event is dropped in that
                // case.
                val recordEvents = firebaseRepository.getFilterEventList().getOrNull().orEmpty()
                if (!recordEvents.containsKey(eventName)) {
                    return@launch
                }
            }
            val param = event.parameters
            // An event with no parameters is logged with a null bundle instead of an empty one.
            if (param.isEmpty()) {
                firebaseAnalytics.logEvent(eventName, null)
            } else {
                firebaseAnalytics.logEvent(eventName, param.toBundle())
            }
            // Runs on the background coroutine, and only for events that got past the filter.
            onEventListener?.onLogEvent(event)
        }
    }

    override fun setUserId(id: String) {
        firebaseAnalytics.setUserId(id)
        onEventListener?.onUserIdUpdated(id)
    }

    override fun setUserProperty(userProperty: UserProperty<String?>) {
        firebaseAnalytics.setUserProperty(userProperty.name, userProperty.value)
        onEventListener?.onUserPropertyUpdated(userProperty)
    }
}
