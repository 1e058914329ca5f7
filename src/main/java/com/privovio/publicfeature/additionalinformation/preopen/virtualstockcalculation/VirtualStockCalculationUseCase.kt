/*
 * Turns a list of stock ids into a flow of maps from string to VirtualStockCalculation by
 * subscribing each id to the realtime provider in the repository. A single consumer, given the
 * callbackFlow's producer scope, serves every id. Each subscription runs in its own coroutine on
 * that scope and records its listener in a shared list guarded by one lock. The consumer gets a
 * Reset on every data-source expiry event and again on close, when awaitClose unsubscribes each
 * recorded listener. The whole flow runs on the given dispatcher, Dispatchers.Default unless
 * another is passed.
 */
package com.privovio.publicfeature.additionalinformation.preopen.virtualstockcalculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualStockCalculation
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

class VirtualStockCalculationUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * The subscribe call uses this path, and the listener stores it too, so unsubscribe sends the
     * same path back through listener.keyNamePath.
     */
    private val keyNamePath = listOf("Commodity", "CommKey")

    /**
     * Nothing runs until the returned flow is collected, and each collection builds its own
     * consumer, listener list and subscriptions.
     */
    operator fun invoke(stockIds: List<String>): Flow<Map<String, VirtualStockCalculation>> {
        return callbackFlow {
            // Guards the listener list, which the subscriptions add to and awaitClose reads and clears.
            val lockObj = Any()
            val listeners = mutableListOf<SubscribeListener>()
            val consumer = VirtualStockCalculationConsumer(
                GetTargetUseCase(repository),
                gson,
                stockIds,
                this,
                this,
            )

            // Returns as soon as the coroutines are launched, so the list fills in later as each
            // subscription call completes.
            subscribe(this, stockIds, consumer, listeners, lockObj)

            // Reset the consumer whenever the data source reports expiry
            expiredEventManageUseCase.invoke(VirtualStockCalculation::class)
                .onEach { consumer.onReceive(Reset) }
                .launchIn(this)

            // Suspends until the collector cancels or the channel closes, then unsubscribes and
            // resets the consumer.
            awaitClose {
                unsubscribe(listeners, lockObj)
                consumer.onReceive(Reset)
            }
        }.flowOn(dispatcher)
    }

    private fun subscribe(
        scope: CoroutineScope,
        ids: List<String>,
        consumer: VirtualStockCalculationConsumer,
        listeners: MutableList<SubscribeListener>,
        lockObj: Any
    ) {
        // One SubscribeUseCase instance is shared by every id in this call.
        val suc = SubscribeUseCase(repository)
        ids.forEach { id ->
            val listener = SubscribeListener(
                id = id,
                typeKClass = VirtualStockCalculation::class,
                keyNamePath = keyNamePath,
                scope = scope,
                consumer = consumer,
            )

            // One coroutine per id, so all ids subscribe concurrently; each records its listener
            // as soon as its own subscription call returns.
            scope.launch {
                suc(
                    listener = listener,
                    key = VirtualStockCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePath,
                    value = id
                )

                // A listener is added only after its subscription call returns, so only those
                // listeners are later unsubscribed.
                synchronized(lockObj) { listeners.add(listener) }
            }
        }
    }

    private fun unsubscribe(listeners: MutableList<SubscribeListener>, lockObj: Any) {
        // Copying under the lock lets the unsubscribe calls run without holding it; with two
        // recorded listeners, two unsubscribe calls follow.
        synchronized(lockObj) { listeners.toList() }.forEach { listener ->
            UnsubscribeUseCase(repository)(
                listener = listener,
                key = listener.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = listener.keyNamePath,
                value = listener.id
            )
        }
        // Emptied after all unsubscribes, so a second call finds nothing left to unsubscribe.
        synchronized(lockObj) { listeners.clear() }
    }
}
