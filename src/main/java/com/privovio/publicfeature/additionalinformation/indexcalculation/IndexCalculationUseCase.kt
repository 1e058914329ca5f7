/*
 * Turns a list of commodity ids into a cold flow of maps from string keys to IndexCalculation
 * values, built with callbackFlow. Each collection creates one IndexCalculationConsumer that
 * writes into the flow's own channel, subscribes one listener per id to the repository's realtime
 * provider, and resets the consumer on each IndexCalculation expiry event. When the collector
 * cancels, awaitClose unsubscribes the listeners recorded so far and resets the consumer. The
 * launched subscribe coroutines and the close block share the listener list, so both reach it
 * through one lock object.
 */
package com.privovio.publicfeature.additionalinformation.indexcalculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class IndexCalculationUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Nothing is subscribed until the flow is collected, and each collection gets its own lock,
     * listener list and consumer. If commodityIds is empty, no listener is created, but the flow
     * stays open until cancelled and still reacts to expiry events.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, IndexCalculation>> =
        callbackFlow {
            val lockObject = Any()
            val subscribeListeners = mutableListOf<SubscribeListener>()

            // The producer scope serves as both the output channel and the coroutine scope, so the
            // consumer's emissions and any work it launches end when this flow is cancelled.
            val indexCalculationConsumer = IndexCalculationConsumer(
                getTargetUseCase = GetTargetUseCase(repository),
                initKeys = commodityIds,
                outputChannel = this,
                scope = this
            )

            subscribe(
                scope = this,
                stockIds = commodityIds,
                consumer = indexCalculationConsumer,
                listeners = subscribeListeners,
                lockObj = lockObject
            )

            // Only expiry events for IndexCalculation data are relevant here
            expiredEventManageUseCase
                .invoke()
                .filter { it.value == IndexCalculation::class }
                .onEach {
                    // A Reset lets the consumer drop data that has gone stale.
                    indexCalculationConsumer.onReceive(Reset)
                }.launchIn(this)

            // Suspends until the collector cancels or the channel closes, which keeps the
            // subscriptions alive for as long as the flow is collected.
            awaitClose {
                unsubscribe(
                    listeners = subscribeListeners,
                    lockObj = lockObject
                )
                // The consumer is reset after the listeners are removed, so it ends without held
                // data.
                indexCalculationConsumer.onReceive(Reset)
            }

        }.flowOn(dispatcher)

    private fun subscribe(
        scope: CoroutineScope,
        stockIds: List<String>,
        consumer: IndexCalculationConsumer,
        listeners: MutableList<SubscribeListener>,
        lockObj: Any
    ) {
        // One SubscribeUseCase instance is shared by the coroutines launched for all ids.
        val subscribeUseCase = SubscribeUseCase(repository)

        stockIds.forEach { stockId ->
            val subscribeListener = SubscribeListener(
                id = stockId,
                typeKClass = IndexCalculation::class,
                keyNamePath = KEY_NAME_PATH,
                scope = scope,
                consumer = consumer
            )

            // One coroutine per id, launched and not awaited, so subscriptions for all ids run
            // concurrently and subscribe returns at once. Each adds its listener to the list under
            // lockObj as soon as it is subscribed.
            scope.launch {
                subscribeUseCase(
                    listener = subscribeListener,
                    key = IndexCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = KEY_NAME_PATH,
                    value = stockId
                )
                // The add happens only after subscribeUseCase returns. For three ids, the list
                // reaches three entries once all three launched coroutines have finished
                // subscribing.
                synchronized(lockObj) { listeners.add(subscribeListener) }
            }
        }
    }

    /**
     * 反註冊
     */
    private fun unsubscribe(
        listeners: MutableList<SubscribeListener>,
        lockObj: Any
    ) {
        // A snapshot is taken under the lock, so the unsubscribe calls run outside it and any
        // concurrent add cannot disturb the iteration.
        val copyListeners = synchronized(lockObj) { listeners.toList() }
        copyListeners.forEach { listener ->
            UnsubscribeUseCase(repository).invoke(
                listener = listener,
                key = listener.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = KEY_NAME_PATH,
                value = listener.id
            )
        }

        // The list is cleared so that listeners already unsubscribed are not unsubscribed a second
        // time.
        synchronized(lockObj) { listeners.clear() }
    }

    companion object {
        /**
         * The same key path is used both for subscribing and for unsubscribing.
         */
        private val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }
}
