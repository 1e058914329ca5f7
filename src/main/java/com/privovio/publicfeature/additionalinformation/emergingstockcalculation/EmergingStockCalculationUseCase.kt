/*
 * Turns a list of stock ids into a flow of maps of EmergingStockCalculation, fed by one realtime
 * subscription per id that all write into a shared consumer. invoke builds a callbackFlow and
 * hands its scope and channel to EmergingStockCalculationConsumer. subscribe then records one
 * SubscribeListener per id and launches the repository subscription for it. Data-source expiry
 * events, and closing the flow, both send Reset to the consumer, and on close every recorded
 * listener is unsubscribed first. The work runs on the injected dispatcher, which is
 * Dispatchers.Default unless another is given.
 */
package com.privovio.publicfeature.additionalinformation.emergingstockcalculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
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

/**
 * 將興櫃計算數據整合成需要的數據格式
 */
class EmergingStockCalculationUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Shared by every listener and subscription call; unsubscribe reads it back from each
     * listener, so both sides use the same path.
     */
    private val keyNamePath: List<String> = listOf("Commodity", "CommKey")

    operator fun invoke(stockIds: List<String>): Flow<Map<String, EmergingStockCalculation>> {
        return callbackFlow {
            // Guards `listeners`, which `subscribe` fills while `awaitClose` may read and
            // clear it.
            val lock = Object()
            val listeners: MutableList<SubscribeListener> = arrayListOf()

            // The flow itself is both scope and output channel, so the consumer's emissions go
            // straight to the collector and its work is cancelled with the flow.
            val emergingStockCalculationConsumer = EmergingStockCalculationConsumer(
                getTargetUseCase = GetTargetUseCase(repository),
                gson = gson,
                initKeys = stockIds,
                scope = this,
                outputChannel = this,
            )

            subscribe(
                ids = stockIds,
                consumer = emergingStockCalculationConsumer,
                listeners = listeners,
                lockObj = lock
            )

            // Launched in the flow's scope, so it stops when the flow closes; each expiry event
            // clears the consumer's state through Reset.
            expiredEventManageUseCase(EmergingStockCalculation::class)
                .onEach { emergingStockCalculationConsumer.onReceive(Reset) }
                .launchIn(this)

            // Runs when the collector cancels or the channel closes. Listeners are unsubscribed
            // before the consumer is reset.
            awaitClose {
                unsubscribe(
                    listeners = listeners,
                    lockObj = lock,
                )
                emergingStockCalculationConsumer.onReceive(Reset)
            }

        }.flowOn(dispatcher)
    }

    private fun CoroutineScope.subscribe(
        ids: List<String>,
        consumer: EmergingStockCalculationConsumer,
        listeners: MutableList<SubscribeListener>,
        lockObj: Any
    ) {
        val useCase = SubscribeUseCase(repository)
        // Each id is subscribed in its own coroutine, so the calls run in parallel; an empty `ids`
        // subscribes nothing. If one call throws, the flow's scope fails.
        for (id in ids) {
            val subscribeListener = SubscribeListener(
                id = id,
                typeKClass = EmergingStockCalculation::class,
                keyNamePath = keyNamePath,
                scope = this,
                consumer = consumer
            )
            // The listener is recorded before its subscription is launched, so awaitClose can
            // unsubscribe it even if that coroutine has not run yet.
            synchronized(lockObj) {
                listeners.add(subscribeListener)
            }
            launch {
                useCase(
                    listener = subscribeListener,
                    key = EmergingStockCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePath,
                    value = id
                )
            }
        }
    }

    private fun unsubscribe(
        listeners: MutableList<SubscribeListener>,
        lockObj: Any
    ) {
        // A snapshot is taken under the lock so the unsubscribe calls run without holding it.
        val listenerList = synchronized(lockObj) {
            listeners.toList()
        }

        // Each call repeats the key, provider type, path and id that subscribe used for that
        // listener.
        listenerList.forEach { listener ->
            UnsubscribeUseCase(repository).invoke(
                listener = listener,
                key = listener.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = listener.keyNamePath,
                value = listener.id
            )
        }

        // Clearing after unsubscribing means a second call finds nothing to unsubscribe.
        synchronized(lockObj) {
            listeners.clear()
        }
    }
}
