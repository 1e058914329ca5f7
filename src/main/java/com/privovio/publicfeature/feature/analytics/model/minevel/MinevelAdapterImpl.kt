/*
 * Forwards app analytics events, user properties and user IDs to a QG SDK instance and reports
 * each one to an optional listener. logEvent works asynchronously: it first drops throttled
 * events, then, when filtering is requested, drops events whose name is not a key in the
 * repository's filter map, and finally lowercases the name and parameter keys before logging.
 * Throttling applies only to whitelisted event names. It keeps the last sent time in the
 * repository, keyed by event name plus sorted parameters. Property and user ID updates run
 * synchronously on the caller's thread.
 */
package com.privovio.publicfeature.feature.analytics.model.minevel

import android.webkit.WebView
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.datacenter.repository.minevel.MinevelRepository
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import com.privovio.publicfeature.feature.analytics.model.event.AppActiveTimeInterval
import com.quantumgraph.sdk.QG
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements Minevel sdk adapter.
 */
class MinevelAdapterImpl(
    private val minevelInstance: QG,
    private val minevelRepository: MinevelRepository,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : MinevelAdapter {

    private var onEventListener: MinevelAdapter.OnEventListener? = null

    companion object {

        /**
         * 相同事件的時間間隔必須大於等於此變量 5 分鐘才會被丟出
         *
         * 相同事件包含 eventName, eventInfo
         */
        internal val THROTTLE_DURATION_MS = TimeUnit.MINUTES.toMillis(5)
        /**
         * Only event names in this set are throttled; every other event passes straight through
         * shouldThrottleEvent.
         */
        internal val THROTTLE_EVENT_WHITELIST = setOf(AppActiveTimeInterval.name)
    }

    override fun setOnEventListener(onEventListener: MinevelAdapter.OnEventListener?) {
        this.onEventListener = onEventListener
    }

    override fun logEvent(
        event: UserEvent,
        isFilterEvent: Boolean
    ) {
        // Work runs on the scope's dispatcher, Default unless another scope is injected, so the
        // call returns before the event is sent, and separate events may reach the SDK in a
        // different order.
        coroutineScope.launch {
            val rawEventName = event.name

            // throttle event
            if (event.shouldThrottleEvent()) {
                return@launch
            }

            // make sure the event which should be added to Minevel.
            if (isFilterEvent) {
                // A failed lookup gives an empty map, so with filtering on, every event is
                // dropped.
                val filterList = minevelRepository.getFilterEventList()
                    .getOrNull() ?: emptyMap()

                if (rawEventName !in filterList) {
                    return@launch
                }
            }

            val rawEventInfo = event.parameters
            // Locale.ROOT keeps lowercasing the same on every device locale, e.g. "AppOpen" always
            // becomes "appopen".
            val realEventName = rawEventName.lowercase(Locale.ROOT)
            if (rawEventInfo.isEmpty()) {
                minevelInstance.logEvent(realEventName)
                onEventListener?.onLogEvent(realEventName)
            } else {
                val realEventInfo = rawEventInfo.toJSONObject()
                minevelInstance.logEvent(realEventName, realEventInfo)
                onEventListener?.onLogEvent(
                    eventName = realEventName,
                    eventInfo = realEventInfo
                )
            }
        }
    }

    /**
     * 可能還要考慮到 [UserEvent.Parameter] 可能會存圖片網址, 如果這樣的話, 網址原則上要固定才對
     */
    private fun UserEvent.toThrottleKey(): String {
        // Sorting by lowercased key makes the throttle key independent of set order; e.g. name "X"
        // with B=2 and a=1 gives "X|a=1,b=2". The name itself keeps its case.
        val params = parameters.sortedBy { it.key.lowercase() }
            .joinToString(",") {
                "${it.key.lowercase()}=${it.value}"
            }
        return "${name}|${params}"
    }

    /**
     * Synchronizing makes the read, compare and update of the stored time one step, so two
     * identical events from concurrent coroutines cannot both pass.
     */
    @Synchronized
    private fun UserEvent.shouldThrottleEvent(currentTime: Long = System.currentTimeMillis()): Boolean {
        if (name !in THROTTLE_EVENT_WHITELIST) {
            return false
        }

        val key = toThrottleKey()
        val lastEventTime = minevelRepository.getLastEventTime(key)
        return if (lastEventTime == null) {
            minevelRepository.updateEventTime(key, currentTime)
            false
        } else {
            // With the last send at 1,000,000 ms, an event at 1,299,999 differs by 299,999, which
            // is under 300,000, so it is dropped. One at 1,300,000 is sent and stored. Dropped
            // events never move the stored time.
            if (currentTime - lastEventTime < THROTTLE_DURATION_MS) {
                true
            } else {
                minevelRepository.updateEventTime(key, currentTime)
                false
            }
        }
    }

    internal fun Set<UserEvent.Parameter>.toJSONObject(): JSONObject {
        val jsonObject = JSONObject()

        for (parameter in this) {
            // If two keys differ only by case, the later one in iteration order overwrites the
            // earlier.
            jsonObject.put(parameter.key.lowercase(Locale.ROOT), parameter.value)
        }

        return jsonObject
    }

    override fun setUserProperty(userProperty: UserProperty<*>) {
        val key = userProperty.name.lowercase(Locale.ROOT)
        val value = userProperty.value
        minevelInstance.setCustomUserParameter(
            key,
            value
        )

        // The listener receives the lowercased key, matching what the SDK got.
        onEventListener?.onUserPropertyUpdated(
            key = key,
            value = value
        )
    }

    override fun setUserId(userId: String?) {
        minevelInstance.setUserId(userId)

        onEventListener?.onUserIdUpdated(userId)
    }

    override fun addJavaScriptInterface(webView: WebView) {
        minevelInstance.addJavaScriptInterface(webView)
    }
}
