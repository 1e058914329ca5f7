/*
 * Turns a list of commodity ids into a cold flow of FuturesCalculation maps that lives as long as
 * its collector. On collection it builds a consumer that writes into the flow's own channel and
 * starts one realtime subscription per id, recording each listener under a shared lock. Every
 * expiry event for FuturesCalculation resets the consumer. When the collector cancels, the
 * recorded listeners are unsubscribed and the consumer is reset once more. All of this runs on the
 * given dispatcher, Default unless one is passed.
 */
package com.privovio.publicfeature.additionalinformation.futurescalculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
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

class FuturesCalculationUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {


    operator fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesCalculation>> {
        return callbackFlow {
            // Guards the listener list, because the subscribe coroutines add to it concurrently
            // while awaitClose reads and clears it.
            val lock = Any()
            val listener = mutableListOf<SubscribeListener>()
            // The producer scope serves both as the consumer's coroutine scope and as its output
            // channel, so whatever it sends reaches the collector directly.
            val consumer = FuturesCalculationConsumer(
                getTargetUseCase = GetTargetUseCase(repository),
                initKeys = commodityIds,
                scope = this,
                outputChannel = this
            )
            subscribe(commodityIds, consumer, listener, lock)

            // The collection is launched in the producer scope, so it is cancelled together with
            // the flow.
            expiredEventManageUseCase.invoke(FuturesCalculation::class)
                .onEach { consumer.onReceive(Reset) }
                .launchIn(this)

            // Suspends until the collector cancels or the channel closes. callbackFlow throws
            // IllegalStateException if its block returns without awaitClose.
            awaitClose {
                unsubscribe(listener, lock)
                // Reset runs after unsubscribing, so any state the consumer still holds is cleared
                // once no more updates are expected.
                consumer.onReceive(Reset)
            }
        }.flowOn(dispatcher)
    }

    private fun CoroutineScope.subscribe(
        stockIds: List<String>,
        consumer: FuturesCalculationConsumer,
        listener: MutableList<SubscribeListener>,
        lock: Any
    ) {
        // One SubscribeUseCase instance is shared by every id in this call.
        val suc = SubscribeUseCase(repository)

        stockIds.forEach { stockId ->
            val webSocketListener = SubscribeListener(
                id = stockId,
                typeKClass = FuturesCalculation::class,
                keyNamePath = FuturesCalculation.keyNamePath,
                scope = this,
                consumer = consumer
            )
            // One coroutine per id, so the subscriptions run concurrently. An empty id list
            // subscribes nothing and records an empty list.
            launch {
                // Subscribes under FuturesCalculation's information key with the realtime
                // provider, and the id is passed as the value.
                suc(
                    listener = webSocketListener,
                    key = FuturesCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = FuturesCalculation.keyNamePath,
                    value = stockId
                )
                // Keep the subscribed listener so it can be unsubscribed on close
                // Each listener is recorded as soon as its own subscribe call returns, so a failed
                // or unfinished call does not keep the others from being recorded.
                synchronized(lock) {
                    listener.add(webSocketListener)
                }
            }
        }
    }

    private fun unsubscribe(listener: MutableList<SubscribeListener>, lock: Any) {
        // Copying the list under the lock lets the unsubscribe calls run without holding the lock.
        val deleteList = synchronized(lock) {
            listener.toList()
        }
        deleteList.forEach {
            // The key is taken from each listener's own typeKClass, while keyNamePath is fixed to
            // FuturesCalculation.
            UnsubscribeUseCase(repository).invoke(
                listener = it,
                key = it.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = FuturesCalculation.keyNamePath,
                value = it.id
            )
        }
        // Clearing the list keeps the same listeners from being unsubscribed again by a later
        // call.
        synchronized(lock) {
            listener.clear()
        }
    }

}
