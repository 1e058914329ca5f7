/*
 * Turns repository time events into one shared stream of open, liquidate and expire events, and
 * offers an overload that narrows it to a single type. An inner listener is subscribed through the
 * use case only while the shared flow has collectors. Each callback emits into a private mutable
 * shared flow that feeds it. Expiry also notifies onTypeInvalidListener.
 */
package com.privovio.publicfeature.additionalinformation.common.expired

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.SubscribeTimeEventNonFilterUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeTimeEventNonFilterUseCase
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

class DataSourceExpiredEventManageUseCase(
    repository: AdditionalInformationRepository,
    private val onTypeInvalidListener: OnTypeInvalidListener,
    context: CoroutineContext = EmptyCoroutineContext,
    private val timeoutInMs: Long = TimeUnit.SECONDS.toMillis(10)
){
    private val subscribeTimeEventNonFilterUseCase =
        SubscribeTimeEventNonFilterUseCase(repository = repository)
    private val unsubscribeTimeEventNonFilterUseCase =
        UnsubscribeTimeEventNonFilterUseCase(repository = repository)

    /**
     * 過期事件
     */
    private val expiredEventMutableStateFlow = MutableSharedFlow<DataSourceExpiredEvent.Invoke>()

    /** Time event */
    private inner class ExpiredEventTimeEventListener : TimeEventListener {
        override suspend fun onOpen(typeKClass: KClass<out Any>, data: CommodityValidTime) {
            // emit suspends until every current collector has taken the event; with no collectors
            // it returns at once and the event is lost.
            expiredEventMutableStateFlow.emit(DataSourceExpiredEvent.Invoke.OnOpen(typeKClass))
        }

        // Close events are dropped, so collectors never see a close.
        override suspend fun onClose(typeKClass: KClass<out Any>, data: CommodityValidTime) = Unit

        override suspend fun onLiquidate(typeKClass: KClass<out Any>, data: CommodityValidTime) {
            expiredEventMutableStateFlow.emit(DataSourceExpiredEvent.Invoke.OnLiquidate(typeKClass))
        }

        override suspend fun onExpire(typeKClass: KClass<out Any>, data: CommodityValidTime) {
            // The invalid callback runs before the emit, so it fires even when nothing is
            // collecting.
            onTypeInvalidListener.onInvalid(typeKClass)
            expiredEventMutableStateFlow.emit(DataSourceExpiredEvent.Invoke.OnExpire(typeKClass))
        }
    }
    private val timeEventListener = ExpiredEventTimeEventListener()
    /**
     * The SupervisorJob is parented to any Job in context, so cancelling that Job stops sharing. A
     * dispatcher in context overrides Default because it is added later.
     */
    private val scope = CoroutineScope(context = Dispatchers.Default +
            context + SupervisorJob(context[Job]))
    /**
     * Under WhileSubscribed, the first collector starts upstream, which runs onStart and
     * subscribes the listener. When the last collector leaves and timeoutInMs passes (10 000 ms by
     * default), upstream is cancelled and onCompletion unsubscribes. With replay 0, late
     * collectors miss earlier events.
     */
    private val sharedFlow = expiredEventMutableStateFlow
        .onStart { subscribeTimeEventNonFilterUseCase(timeEventListener) }
        .onCompletion { unsubscribeTimeEventNonFilterUseCase(timeEventListener) }
        .filterIsInstance<DataSourceExpiredEvent.Invoke>()
        .shareIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(timeoutInMs),
            replay = 0
        )

    /**
     * 監控過期event
     * @return 監聽到的過期event。
     *
     * 開始收集時訂閱時間事件，最後一個收集結束並超過[timeoutInMs]後取消訂閱時間事件。
     */
    operator fun invoke(): SharedFlow<DataSourceExpiredEvent.Invoke> = sharedFlow

    /**
     * 監控[kClass]的過期event，只在事件的type為[kClass]時emit
     */
    operator fun invoke(kClass: KClass<*>): Flow<Unit> = invoke().mapNotNull {
        // Event kinds are not told apart. With kClass A, OnOpen(A), OnLiquidate(A) and OnExpire(A)
        // each emit Unit, while OnExpire(B) is dropped.
        when(it.value)  {
            kClass -> Unit
            else -> null
        }
    }
}
