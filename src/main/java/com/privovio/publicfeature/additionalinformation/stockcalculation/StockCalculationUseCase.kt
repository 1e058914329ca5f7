/*
 * Turns a list of stock ids into a flow of per-id StockCalculation maps fed by realtime
 * subscriptions. Each collection builds a StockCalculationConsumer that writes into the flow's
 * channel, starts one subscription per id in child coroutines, and resets the consumer whenever
 * StockCalculation data is reported expired. The subscription coroutines and the close handler
 * share the list of recorded listeners, guarded by one lock object. When the collector stops,
 * every recorded listener is unsubscribed before the consumer is reset.
 */
package com.privovio.publicfeature.additionalinformation.stockcalculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.google.gson.Gson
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

class StockCalculationUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * The same path object is given to each listener and each subscribe call, and unsubscribe
     * reads it back from the listener, so subscribing and unsubscribing use identical keys.
     */
    private val keyNamePath: List<String> = listOf("Commodity", "CommKey")

    fun invoke(stockIds: List<String>): Flow<Map<String, StockCalculation>> {
        return callbackFlow<Map<String, StockCalculation>> {
            // Needed because subscription coroutines may add to the list from different dispatcher
            // threads while the close handler reads it.
            val lock = Any()
            val subscribeListeners: MutableList<SubscribeListener> = mutableListOf()

            val consumer = StockCalculationConsumer(
                getTargetUseCase = GetTargetUseCase(repository = repository),
                gson = gson,
                initKeys = stockIds,
                outputChannel = this,
                scope = this
            )

            // Returns right after launching, so the subscriptions finish later inside this
            // producer scope.
            subscribe(this, stockIds, consumer, subscribeListeners, lock)

            //資料過期時通知 consumer 重置
            expiredEventManageUseCase.invoke(StockCalculation::class).onEach {
                consumer.onReceive(Reset)
            }.launchIn(this)

            // Suspends until the collector cancels or the channel closes, which keeps the
            // subscriptions alive for the flow's lifetime.
            awaitClose {
                unsubscribe(subscribeListeners, lock)
                //關閉 reset
                consumer.onReceive(Reset)
            }
        }.flowOn(dispatcher)
    }

    private fun subscribe(
        coroutineScope: CoroutineScope,
        ids: List<String>,
        consumer: StockCalculationConsumer,
        listeners: MutableList<SubscribeListener>,
        lockObj: Any,
    ) {
        // One instance serves every id in this call.
        val subscribeUseCase = SubscribeUseCase(repository)

        // An empty list subscribes nothing, and a repeated id gets its own listener and
        // subscription.
        ids.forEach { id ->
            val listener = SubscribeListener(
                id = id,
                typeKClass = StockCalculation::class,
                keyNamePath = keyNamePath,
                scope = coroutineScope,
                consumer = consumer
            )

            // Launching one coroutine per id lets the subscriptions run concurrently, so listeners
            // are recorded in completion order, not list order.
            coroutineScope.launch {
                subscribeUseCase(
                    listener = listener,
                    key = StockCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePath,
                    value = id,
                )
                // Each listener is recorded as soon as its own subscription call returns, so
                // finished subscriptions are kept even when the batch does not complete.
                synchronized(lockObj) {
                    listeners.add(listener)
                }
            }
        }
    }

    private fun unsubscribe(listeners: MutableList<SubscribeListener>, lockObj: Any) {
        // Copying under the lock lets the unsubscribe calls run without holding it and keeps
        // concurrent adds out of the iteration.
        val mutableListeners = synchronized(lockObj) {
            listeners.toList()
        }
        mutableListeners.forEach {
            UnsubscribeUseCase(repository)(
                listener = it,
                key = it.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = it.keyNamePath,
                value = it.id
            )
        }
        // Clearing leaves the list empty, so a later call finds no listeners to unsubscribe.
        synchronized(lockObj) {
            listeners.clear()
        }
    }
}
