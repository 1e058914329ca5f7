/*
 * Sends analytics events to Adjust by looking up each event name in a repository-supplied token
 * map and dropping names with no token. Both log methods launch on a background scope and return
 * at once, so tracking and the listener callback happen later, off the caller's thread. The ad id
 * comes from a callback-based read, wrapped as a suspend call with a timeout, and is cached once a
 * non-empty value arrives.
 */
package com.privovio.publicfeature.feature.analytics.model.adjust

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.OnAdidReadListener
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.datacenter.repository.adjust.AdjustRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The default scope uses a SupervisorJob, so one failed launch does not cancel the other logging
 * coroutines.
 */
class AdjustAdapterImpl(
    private val adjustRepository: AdjustRepository,
    private val context: Context,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : AdjustAdapter {

    companion object {
        /**
         * 取 adid 的預定毫秒
         */
        private const val ADID_TIMEOUT_MILLI_SECOND = 500L

        private const val PURCHASE_EVENT_NAME = "purchase_success"
        private const val PARAM_MEMBER_ID = "member_id"
    }

    private var onEventListener: AdjustAdapter.OnEventListener? = null
    override fun setOnEventListener(onEventListener: AdjustAdapter.OnEventListener?) {
        this.onEventListener = onEventListener
    }

    @Volatile
    private var cachedAdid: String? = null

    override suspend fun getAdid(): String? {
        // A null or empty cache triggers a fresh read; a null result, including a timeout, is not
        // stored, so later calls try again.
        return if (cachedAdid.isNullOrEmpty().not()) {
            cachedAdid
        } else {
            val temp = awaitAdid()
            temp?.apply { cachedAdid = this }
            temp
        }
    }

    // Adjust 5.0.1 has no getAdidWithTimeout; the timeout is kept around its getAdid.
    private suspend fun awaitAdid(): String? = withTimeoutOrNull(ADID_TIMEOUT_MILLI_SECOND) {
        suspendCancellableCoroutine { continuation ->
            Adjust.getAdid(object : OnAdidReadListener {
                override fun onAdidRead(adid: String?) {
                    // Once the timeout has cancelled the wait, the isActive check skips resuming
                    // from a late callback.
                    if (continuation.isActive) continuation.resume(adid)
                }
            })
        }
    }

    override fun logEvent(event: UserEvent, isFilterEvent: Boolean) {
        coroutineScope.launch {
            // If the token map fails to load or has no entry for this name, the coroutine ends
            // without tracking and without notifying the listener.
            val eventToken = eventToken(eventName = event.name) ?: return@launch
            val adjustEvent = AdjustEvent(eventToken)
            event.parameters.forEach {
                // Each parameter value is sent as its toString text.
                adjustEvent.addCallbackParameter(it.key, it.value.toString())
            }
            Adjust.trackEvent(adjustEvent)

            // The listener runs only after trackEvent, on the scope's dispatcher thread.
            onEventListener?.onLogEvent(event)
        }
    }

    override fun logPurchase(revenue: Double, currency: String, memberId: String) {
        coroutineScope.launch {
            val eventToken = eventToken(eventName = PURCHASE_EVENT_NAME) ?: return@launch
            val adjustEvent = AdjustEvent(eventToken)
            adjustEvent.setRevenue(revenue, currency)
            adjustEvent.addCallbackParameter(PARAM_MEMBER_ID, memberId)
            Adjust.trackEvent(adjustEvent)
        }
    }

    private suspend fun eventToken(eventName: String): String? {
        return adjustRepository.getEventTokenMap().getOrNull()?.get(eventName)
    }
}
