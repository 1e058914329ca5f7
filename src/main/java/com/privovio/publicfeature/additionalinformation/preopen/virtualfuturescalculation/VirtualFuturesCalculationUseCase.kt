/*
 * Streams virtual futures calculations for the given commodity ids, keyed by id, by subscribing
 * each id to the realtime provider for the whole time a collector is active. Each collection gets
 * its own consumer, listener list and lock inside a callbackFlow, and the consumer receives
 * subscription updates through the listeners. Data-source expiry events for this type reset the
 * consumer while the flow is open. On close, every recorded listener is unsubscribed before the
 * consumer is reset one last time.
 */
package com.privovio.publicfeature.additionalinformation.preopen.virtualfuturescalculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualFuturesCalculation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VirtualFuturesCalculationUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * Nothing is shared between collections: each collector gets a fresh consumer and its own
     * subscriptions, and the flow body runs on the dispatcher, which is Dispatchers.Default unless
     * another one is given.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, VirtualFuturesCalculation>> =
        callbackFlow {
            // Guards the listener list, which the subscription coroutines write to while the
            // awaitClose block reads and clears it.
            val lockObj = Any()
            val listeners = mutableListOf<SubscribeListener>()
            val consumer = VirtualFuturesCalculationConsumer(
                GetTargetUseCase(repository),
                commodityIds,
                this,
                this
            )
            subscribe(this, commodityIds, consumer, listeners, lockObj)

            // The expiry stream is launched in the callbackFlow scope, so it stops when the flow
            // closes.
            expiredEventManageUseCase.invoke(VirtualFuturesCalculation::class)
                .onEach { consumer.onReceive(Reset) }
                .launchIn(this)

            awaitClose {
                unsubscribe(listeners, lockObj)
                // The reset runs after unsubscribing, so the consumer's state is dropped only once
                // no listener can feed it again.
                consumer.onReceive(Reset)
            }
        }.flowOn(dispatcher)

    private fun subscribe(
        scope: CoroutineScope,
        stockIds: List<String>,
        consumer: VirtualFuturesCalculationConsumer,
        listeners: MutableList<SubscribeListener>,
        lockObj: Any
    ) {
        val subscribeUseCase = SubscribeUseCase(repository)
        // Each id gets its own listener and coroutine, so duplicate ids subscribe twice. An empty
        // list subscribes nothing, but the flow still stays open until it is cancelled.
        stockIds.forEach { id ->
            val listener = SubscribeListener(
                id = id,
                typeKClass = VirtualFuturesCalculation::class,
                keyNamePath = VirtualFuturesCalculation.keyNamePath,
                scope = scope,
                consumer = consumer
            )
            scope.launch {
                subscribeUseCase(
                    listener = listener,
                    key = VirtualFuturesCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = VirtualFuturesCalculation.keyNamePath,
                    value = id
                )
                // Kept as soon as this subscription completes, so it can be unsubscribed
                // even if the flow closes before the others finish.
                synchronized(lockObj) { listeners.add(listener) }
            }
        }
    }

    private fun unsubscribe(listeners: MutableList<SubscribeListener>, lockObj: Any) {
        // The copy is taken under the lock so the unsubscribe calls run outside it, and later adds
        // cannot disturb the iteration.
        synchronized(lockObj) { listeners.toList() }
            .forEach { listener ->
                UnsubscribeUseCase(repository)(
                    listener = listener,
                    key = listener.typeKClass.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = VirtualFuturesCalculation.keyNamePath,
                    value = listener.id
                )
            }

        synchronized(lockObj) { listeners.clear() }
    }
}
