/*
 * Turns push-style market time callbacks into one shared Kotlin Flow of MarketTimeEvent values.
 * TimeEventListenerImpl wraps each open, close, liquidate and expire callback in an event and
 * emits it into expiredEventFlow. The public flow registers that listener with the subscribe use
 * case when sharing starts, and removes it with the unsubscribe use case when sharing stops.
 * Sharing runs in the class's own scope and keeps the upstream alive for 10 seconds after the last
 * collector leaves. For example, if a collector leaves at 0s and a new one joins at 5s, the
 * listener stays registered; with none by 10s, it is unsubscribed.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.usecase.SubscribeTimeEventNonFilterUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeTimeEventNonFilterUseCase
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlin.reflect.KClass

/**
 * onCommodityExpired is handed straight to the listener and is not kept as a field of the
 * repository.
 */
class MarketTimeEventNonFilterRepositoryImpl(
    private val subscribeTimeEventNonFilterUseCase: SubscribeTimeEventNonFilterUseCase,
    private val unsubscribeTimeEventNonFilterUseCase: UnsubscribeTimeEventNonFilterUseCase,
    onCommodityExpired: suspend (KClass<*>) -> Unit
) : MarketTimeEventNonFilterRepository {

    /**
     * The shareIn coroutine runs here. The SupervisorJob keeps a failed child from cancelling the
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * With no replay, events emitted while nobody collects are lost. An unbounded extra buffer
     * means emit never suspends the listener; a slow collector still receives every pending
     * event.
     */
    private val expiredEventFlow = MutableSharedFlow<MarketTimeEvent>(
        replay = 0,
        extraBufferCapacity = Channel.UNLIMITED,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The same listener instance goes to both use cases, so the unsubscribe call removes exactly
     * the listener that was subscribed.
     */
    private val timeEventListener = TimeEventListenerImpl(
        stateFlow = expiredEventFlow,
        onCommodityExpired = onCommodityExpired
    )

    /**
     * 對外的 Flow.
     * 只要有任何訂閱者，則會去監聽市場狀態倒數前來.
     */
    private val sharedFlow = expiredEventFlow
        .onStart {
            // 觸發訂閱時才訂閱.
            subscribeTimeEventNonFilterUseCase.invoke(listener = timeEventListener)
        }
        .onCompletion {
            // 沒有訂閱者則停止訂閱.
            unsubscribeTimeEventNonFilterUseCase.invoke(listener = timeEventListener)
        }
        .shareIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 10000
            ),
            replay = 0
        )

    /**
     * Every caller gets the same shared instance, so all collectors share one upstream
     * registration. With replay 0, a collector only sees events emitted after it joins.
     */
    override fun getMarketTimeEvent(): Flow<MarketTimeEvent> {
        return sharedFlow
    }

    /**
     * 監聽市場倒數的監聽器
     */
    private class TimeEventListenerImpl(
        private val stateFlow: MutableSharedFlow<MarketTimeEvent>,
        private val onCommodityExpired: suspend (KClass<*>) -> Unit
    ) : TimeEventListener {
        /**
         * Open, Close and Liquidate pass the KClass and CommodityValidTime through unchanged.
         */
        override suspend fun onOpen(typeKClass: KClass<*>, data: CommodityValidTime) {
            stateFlow.emit(
                MarketTimeEvent.Open(
                    value = typeKClass,
                    commodityValidTime = data
                )
            )
        }

        override suspend fun onClose(typeKClass: KClass<*>, data: CommodityValidTime) {
            stateFlow.emit(
                MarketTimeEvent.Close(
                    value = typeKClass,
                    commodityValidTime = data
                )
            )
        }

        override suspend fun onLiquidate(typeKClass: KClass<*>, data: CommodityValidTime) {
            stateFlow.emit(
                MarketTimeEvent.Liquidate(
                    value = typeKClass,
                    commodityValidTime = data
                )
            )
        }

        override suspend fun onExpire(typeKClass: KClass<*>, data: CommodityValidTime) {
            // The hook runs before the emit and must finish first. If it throws, the Expire event
            // is never emitted.
            onCommodityExpired.invoke(typeKClass)
            stateFlow.emit(
                MarketTimeEvent.Expire(
                    value = typeKClass,
                    commodityValidTime = data
                )
            )
        }
    }
}
