/*
 * Forwards analytics calls to the Meta SDK's AppEventsLogger and then reports each logged event or
 * user id to one optional, replaceable listener. logEvent runs on the injected coroutine scope, so
 * its listener callback arrives on that scope's thread. logPurchase and setUserId run on the
 * caller's thread. Events logged before setOnEventListener are not reported.
 */
package com.privovio.publicfeature.feature.analytics.model.meta

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.datacenter.repository.meta.MetaRepository
import com.privovio.publicfeature.feature.analytics.extension.toBundle
import com.privovio.publicfeature.feature.analytics.model.event.DefaultUserEvent
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * [MetaAdapter] 的實作
 *
 * @property appEventsLogger 可以呼叫官方的 API 記錄事件
 * @param coroutineScope 執行記錄事件的流程，預設是 Dispatchers.Default
 * @param metaRepository 提供事件白名單的地方
 */
internal class MetaAdapterImpl(
    private val appEventsLogger: AppEventsLogger,
    private val metaRepository: MetaRepository,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : MetaAdapter {
    private var eventListener: MetaAdapter.OnEventListener? = null
    override fun setOnEventListener(onEventListener: MetaAdapter.OnEventListener) {
        eventListener = onEventListener
    }

    override fun logEvent(event: UserEvent, isFilterEvent: Boolean) {
        coroutineScope.launch {
            val eventName = event.name
            if (isFilterEvent) {
                // 僅白名單中的事件才記錄
                val allowEvent = metaRepository.getFilterEventList().getOrNull().orEmpty()
                // A name missing from the whitelist map ends the coroutine without logging or
                // notifying the listener. A failed lookup becomes an empty map, so every filtered
                // event is then dropped.
                if (!allowEvent.containsKey(eventName)) return@launch
            }

            val parameters = event.parameters
            // Events without parameters use the name-only overload instead of sending an empty
            // Bundle.
            if (parameters.isEmpty()) {
                appEventsLogger.logEvent(eventName)
            } else {
                appEventsLogger.logEvent(
                    eventName,
                    parameters.toBundle()
                )
            }

            eventListener?.onLogEvent(event)
        }
    }

    override fun logPurchase(
        purchaseAmount: BigDecimal,
        currency: Currency
    ) {
        appEventsLogger.logPurchase(purchaseAmount, currency, null)

        // Rebuilds the purchase as a UserEvent so the listener receives the same type as from
        // logEvent. toPlainString avoids exponent form, so BigDecimal("1E+3") is sent as "1000".
        val event = DefaultUserEvent(AppEventsConstants.EVENT_NAME_PURCHASED).apply {
            setParameters(
                AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM to purchaseAmount.toPlainString(),
                AppEventsConstants.EVENT_PARAM_CURRENCY to currency.currencyCode
            )
        }
        eventListener?.onLogEvent(event)
    }

    override fun setUserId(id: String) {
        // The user id is set through the static AppEventsLogger call, not the injected logger
        // instance.
        AppEventsLogger.setUserID(id)
        eventListener?.onUserIdUpdated(id)
    }
}
