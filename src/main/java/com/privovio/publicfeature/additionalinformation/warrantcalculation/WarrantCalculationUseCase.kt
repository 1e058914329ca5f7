/*
 * Turns a list of stock ids into a flow of maps from string keys to WarrantCalculation values, fed
 * by realtime subscriptions. Inside a callbackFlow, one consumer handles data for every id and
 * emits into the flow's own producer. One listener per id is subscribed in its own coroutine and
 * recorded in a list guarded by a shared lock. Expiry events and closing the flow both send Reset
 * to the consumer, and closing also unsubscribes each recorded listener. The work runs on the
 * injected dispatcher, which is Default unless another is given.
 */
package com.privovio.publicfeature.additionalinformation.warrantcalculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.WarrantCalculation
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

class WarrantCalculationUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    
    /**
     * Shared by every listener and by every subscribe call made by this use case.
     */
    private val keyNamePath = listOf("Commodity", "CommKey")
    
    operator fun invoke(stockIds: List<String>): Flow<Map<String, WarrantCalculation>> {
        return callbackFlow {
            // Guards the listener list, because subscribing coroutines append to it while
            // unsubscribe copies and clears it.
            val lock = Any()
            val listeners = mutableListOf<SubscribeListener>()
            // The producer scope serves as both output channel and scope, so anything the consumer
            // sends goes straight to the flow's collector.
            val realtimeConsumer = WarrantCalculationConsumer(
                getTargetUseCase = GetTargetUseCase(repository),
                gson = gson,
                initKeys = stockIds,
                outputChannel = this,
                scope = this
            )
            
            subscribe(this, stockIds, realtimeConsumer, listeners, lock)
            
            // The collection is launched in the producer scope, so expiry events reset the
            // consumer only while the flow is open.
            expiredEventManageUseCase.invoke(WarrantCalculation::class)
                .onEach { realtimeConsumer.onReceive(Reset) }
                .launchIn(this)
            
            // Suspends the producer until the collector cancels or the channel closes, and only
            // then runs the cleanup.
            awaitClose {
                unsubscribe(listeners, lock)
                realtimeConsumer.onReceive(Reset)
            }
        }.flowOn(dispatcher)
    }
    
    private fun subscribe(
        scope: CoroutineScope,
        stockIds: List<String>,
        consumer: WarrantCalculationConsumer,
        subscribeListeners: MutableList<SubscribeListener>,
        lock: Any
    ) {
        // A single SubscribeUseCase is shared by all ids. Each id, duplicates included, gets its
        // own listener and coroutine, so ["A", "B"] starts two independent subscriptions.
        val subscribeUseCase = SubscribeUseCase(repository)
        stockIds.forEach { id ->
            val listener = SubscribeListener(
                id = id,
                typeKClass = WarrantCalculation::class,
                keyNamePath = keyNamePath,
                scope = scope,
                consumer = consumer
            )
            scope.launch {
                subscribeUseCase.invoke(
                    listener = listener,
                    key = WarrantCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePath,
                    value = id
                )
                // Record each listener as soon as its own subscription returns, so unsubscribe
                // sees it even if other subscriptions are still running or fail.
                synchronized(lock) {
                    subscribeListeners.add(listener)
                }
            }
        }
    }
    
    private fun unsubscribe(
        subscribeListeners: MutableList<SubscribeListener>,
        lock: Any
    ) {
        // The copy lets the unsubscribe calls run without holding the lock. Clearing afterwards
        // makes a repeated call find an empty list.
        val toBeUnsubscribe = synchronized(lock) { subscribeListeners.toList() }
        toBeUnsubscribe.forEach { subscribeListener ->
            val unsubscribeUseCase = UnsubscribeUseCase(repository)
            // The key, path and value come from the listener itself, so they match what subscribe
            // passed for that id.
            unsubscribeUseCase.invoke(
                listener = subscribeListener,
                key = subscribeListener.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = subscribeListener.keyNamePath,
                value = subscribeListener.id
            )
        }
        synchronized(lock) { subscribeListeners.clear() }
    }
}
