package com.privovio.publicfeature.additionalinformation.futuresnightcalculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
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
 * 要subscribe [FuturesNightCalculationUseCase]後，記得要[awaitClose]時 unsubscribe從backend，
 * 且也重置consumer的資料。
 *
 * @see FuturesNightCalculationConsumer
 */
class FuturesNightCalculationUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    operator fun invoke(
        commodityIds: List<String>,
    ): Flow<Map<String, FuturesNightCalculation>> = callbackFlow {

        // listeners registered at backend, guarded by lock
        val subscribeListeners = mutableListOf<SubscribeListener>()
        // Shared by the subscription coroutines and the awaitClose block, which touch the
        // listener list from different coroutines.
        val lock = Any()

        // Both scopes are the callbackFlow scope, so the consumer's work ends when the flow ends.
        val consumer = FuturesNightCalculationConsumer(
            getTargetUseCase = GetTargetUseCase(repository),
            initKeys = commodityIds,
            outputChannel = this,
            scope = this,
        )

        // subscribe backend
        subscribe(
            scope = this,
            stockIds = commodityIds,
            consumer = consumer,
            listeners = subscribeListeners,
            lockObj = lock,
        )

        // reset consumer data when the data source expires
        expiredEventManageUseCase(FuturesNightCalculation::class)
            .onEach { consumer.onReceive(Reset) }
            .launchIn(this)

        // Runs when the collector cancels or the flow closes. Backend listeners are removed first,
        // then the consumer is reset so it holds no stale data.
        awaitClose {
            unsubscribe(subscribeListeners, lock)
            consumer.onReceive(Reset)
        }
    }.flowOn(dispatcher)

    private fun subscribe(
        scope: CoroutineScope,
        stockIds: List<String>,
        consumer: FuturesNightCalculationConsumer,
        listeners: MutableList<SubscribeListener>,
        lockObj: Any,
    ) {
        val subscribeUseCase = SubscribeUseCase(repository)
        stockIds.forEach {
            val listener = SubscribeListener(
                id = it,
                typeKClass = FuturesNightCalculation::class,
                keyNamePath = FuturesNightCalculation.keyNamePath,
                scope = scope,
                consumer = consumer,
            )
            // Recorded before its subscription starts, so awaitClose unsubscribes it even when the
            // flow ends or another subscription fails first.
            synchronized(lockObj) { listeners.add(listener) }
            // One subscription per commodity id, started in parallel and not awaited, so invoke goes
            // on to register the expiry handler and awaitClose while they are still in flight.
            scope.launch {
                subscribeUseCase(
                    listener = listener,
                    key = FuturesNightCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = FuturesNightCalculation.keyNamePath,
                    value = it,
                )
            }
        }
    }

    private fun unsubscribe(
        listeners: MutableList<SubscribeListener>,
        lockObj: Any,
    ) {
        // Copy under the lock so the backend unsubscribe calls run without holding it.
        val copiedListeners = synchronized(lockObj) {
            listeners.toList()
        }
        copiedListeners.forEach {
            val unsubscribeUseCase = UnsubscribeUseCase(repository)
            unsubscribeUseCase(
                listener = it,
                key = it.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = FuturesNightCalculation.keyNamePath,
                value = it.id,
            )
        }
        // Cleared after unsubscribing, so a second pass finds nothing and unsubscribes nothing
        // twice.
        synchronized(lockObj) {
            listeners.clear()
        }
    }

}
