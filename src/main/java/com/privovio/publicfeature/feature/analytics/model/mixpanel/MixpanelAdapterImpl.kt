/*
 * Sends analytics events, timed events and user properties to a Mixpanel client, with most calls
 * running on a background coroutine scope. Each event call may first check the event name against
 * a filter map from the repository. It then adds a product_id parameter holding the client id,
 * sends the event to Mixpanel and passes a rebuilt event to the registered listener. Whitelisted
 * daily events in logEvent are sent at most once per Taiwan-time day, and the repository stores
 * the last day sent. setUserId, reset and flushEvents call Mixpanel directly on the caller's
 * thread.
 */
package com.privovio.publicfeature.feature.analytics.model.mixpanel

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.datacenter.repository.mixpanel.MixpanelRepository
import com.privovio.publicfeature.feature.analytics.extension.toJSONObject
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import com.privovio.publicfeature.feature.analytics.model.event.AppActiveDaily
import com.privovio.publicfeature.feature.analytics.model.event.DefaultUserEvent
import com.privovio.analytics.user.model.event.DataParameter
import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class MixpanelAdapterImpl(
    private val mixpanelAPI: MixpanelAPI,
    private val mixpanelRepository: MixpanelRepository,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : MixpanelAdapter {

    /**
     * Until this is set, all listener callbacks are skipped. Launched work invokes it from
     * Default-dispatcher threads, not the caller's thread.
     */
    private var onEventListener: MixpanelAdapter.OnEventListener? = null

    override fun setOnEventListener(onEventListener: MixpanelAdapter.OnEventListener) {
        this.onEventListener = onEventListener
    }

    override fun logEvent(event: UserEvent, isFilterEvent: Boolean) {
        coroutineScope.launch {
            val eventName = event.name

            // This check runs before the filter check, so the day is recorded even if the filter
            // then drops the event.
            if (shouldThrottleDailyEvent(eventName)) {
                return@launch
            }

            if (isFilterEvent) {
                // If the lookup fails, getOrNull gives null and this becomes an empty map, so
                // every event is dropped while filtering is on.
                val filterMap = mixpanelRepository.getFilterEventList().getOrNull().orEmpty()
                if (!filterMap.containsKey(eventName)) {
                    return@launch
                }
            }

            val params =
                event.parameters + createClientIdEventParameter(getCMoneyClientId())
            val userEvent = DefaultUserEvent(eventName).apply {
                this.parameters = params
            }

            val jsonParams = params.toJSONObject()
            mixpanelAPI.track(eventName, jsonParams)

            onEventListener?.onLogEvent(userEvent)
        }
    }

    override fun startTimeEvent(event: UserEvent, isFilterEvent: Boolean) {
        coroutineScope.launch {
            val eventName = event.name

            if (isFilterEvent) {
                val filterMap = mixpanelRepository.getFilterEventList().getOrNull().orEmpty()
                if (!filterMap.containsKey(eventName)) {
                    return@launch
                }
            }

            val params = event.parameters + createClientIdEventParameter(getCMoneyClientId())
            val userEvent = DefaultUserEvent(eventName).apply {
                this.parameters = params
            }

            // Only Mixpanel's timer starts here. The merged params reach the listener but are not
            // sent.
            mixpanelAPI.timeEvent(eventName)

            onEventListener?.onStartTimeEvent(userEvent)
        }
    }

    override fun endTimeEvent(event: UserEvent, isFilterEvent: Boolean) {
        coroutineScope.launch {
            val eventName = event.name

            if (isFilterEvent) {
                val filterMap = mixpanelRepository.getFilterEventList().getOrNull().orEmpty()
                if (!filterMap.containsKey(eventName)) {
                    return@launch
                }
            }

            val params = event.parameters + createClientIdEventParameter(getCMoneyClientId())
            val userEvent = DefaultUserEvent(eventName).apply {
                this.parameters = params
            }

            val jsonParams = params.toJSONObject()
            // Tracking the same name that was passed to timeEvent lets Mixpanel add the elapsed
            // duration to this event.
            mixpanelAPI.track(eventName, jsonParams)

            onEventListener?.onEndTimeEvent(userEvent)
        }
    }

    override fun getCMoneyClientId(): String = mixpanelRepository.getCMoneyClientId()

    override fun setUserProperty(userProperty: UserProperty<*>) {
        coroutineScope.launch {
            val propertyName = userProperty.name
            val propertyValue = userProperty.value
            mixpanelAPI.people.set(propertyName, propertyValue)

            onEventListener?.onUserPropertyUpdated(userProperty)
        }
    }

    override fun setUserId(userId: String) {
        // Unlike the event methods, this runs synchronously, so the listener is called on the
        // caller's thread.
        mixpanelAPI.identify(userId, true)
        onEventListener?.onUserIdUpdated(userId)
    }

    override fun reset() {
        mixpanelAPI.reset()
    }

    override fun flushEvents() {
        mixpanelAPI.flush()
    }

    /**
     * 判斷此每日事件今天（台灣時間）是否已送出過
     * @param eventName 事件名稱
     */
    @Synchronized
    private fun shouldThrottleDailyEvent(eventName: String): Boolean {
        if (!DAILY_THROTTLE_EVENT_WHITELIST.contains(eventName)) {
            return false
        }

        // This is the start of the current day, so every call within one Taiwan day gives the same
        // millis.
        val todayTimeInMills = taiwanTime.getDateStartTime().timeInMillis
        val lastDateTimeInMills = mixpanelRepository.lastDailyEventDate

        if (todayTimeInMills == lastDateTimeInMills) {
            return true
        }
        mixpanelRepository.updateDailyEventDate(todayTimeInMills)
        return false
    }

    /**
     * This returns a one-element set that is merged into each event's parameters.
     */
    private fun createClientIdEventParameter(cmoneyClientId: String): Set<UserEvent.Parameter> {
        return setOf(
            DataParameter(PRODUCT_ID, cmoneyClientId)
        )
    }

    companion object {

        private const val PRODUCT_ID = "product_id"

        /**
         * Only names in this set are throttled. All other events pass shouldThrottleDailyEvent
         * immediately.
         */
        private val DAILY_THROTTLE_EVENT_WHITELIST = setOf(
            AppActiveDaily.name
        )
    }
}
