/*
 * Streams index candlestick maps for a list of commodity IDs as a cold Flow. Collecting it
 * subscribes one listener per ID to realtime index calculation updates. All the listeners feed one
 * shared consumer, which fetches candlesticks through the second repository and hands back maps
 * that are sent into the flow. When collection stops, the listeners are unsubscribed. If any
 * subscription fails, those already made are released before the error propagates.
 */
package com.privovio.publicfeature.additionalinformation.indexcandlestick

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * @param calculationRepository 用來訂閱即時資訊
 * @param candlestickRepository 用來拿單次的即時結果
 * */
internal class IndexCandlestickUseCase(
    private val calculationRepository: AdditionalInformationRepository,
    private val candlestickRepository: AdditionalInformationRepository,
) {
    companion object {
        /**
         * Subscribe and unsubscribe both use this path, so they address the same key; changing it
         * for only one call would leave subscriptions unreleased.
         */
        private val KEY_NAME_PATH: List<String> = listOf("Commodity", "CommKey")
    }

    operator fun invoke(
        commodityIds: List<String>,
    ): Flow<Map<String, List<IndexCandlestick>>> {
        // Each collection runs this block anew, so two collectors get two independent sets of
        // subscriptions.
        return callbackFlow {
            val listeners = subscribe(
                commodityIds = commodityIds,
                scope = this,
                onLatest = { trySend(it) }
            )
            // Keeps the flow open until the collector cancels or the channel closes, then releases
            // every listener that subscribe returned.
            awaitClose { unsubscribe(listeners) }
        }
    }

    private suspend fun subscribe(
        commodityIds: List<String>,
        scope: CoroutineScope,
        onLatest: (Map<String, List<IndexCandlestick>>) -> Unit,
    ): List<SubscribeListener> {
        val suc = SubscribeUseCase(calculationRepository)
        // Synchronized because the async blocks may add to it from several threads at once.
        val subscribed = Collections.synchronizedList(mutableListOf<SubscribeListener>())
        val consumer = IndexCandlestickConsumer(
            getMultipleUseCase = GetMultipleUseCase(candlestickRepository),
            initKeys = commodityIds,
            scope = scope,
            onLatest = onLatest
        )
        // Subscriptions run concurrently. awaitAll returns the listeners in commodityIds order, or
        // throws on the first failure after the listeners already subscribed are released.
        val deferreds = commodityIds
            .map { id ->
                val listener = SubscribeListener(
                    id = id,
                    typeKClass = IndexCalculation::class,
                    keyNamePath = KEY_NAME_PATH,
                    scope = scope,
                    consumer = consumer
                )
                scope.async {
                    suc(
                        listener = listener,
                        key = IndexCalculation::class.informationKey(),
                        providerType = ProviderType.I_REALTIME_PROVIDER,
                        keyNamePath = KEY_NAME_PATH,
                        value = id,
                    )
                    // Recorded only after suc returns, so the failure path releases just the
                    // subscriptions that completed.
                    subscribed.add(listener)
                    listener
                }
            }
        return try {
            deferreds.awaitAll()
        } catch (e: Throwable) {
            // Waits for every in-flight subscription to finish, even while this coroutine is
            // cancelled, before taking the snapshot; otherwise a subscription completing
            // afterwards would never be released.
            withContext(NonCancellable) { deferreds.joinAll() }
            unsubscribe(subscribed.toList())
            throw e
        }
    }

    private fun unsubscribe(list: List<SubscribeListener>) {
        val uuc = UnsubscribeUseCase(calculationRepository)
        // Mirrors the subscribe call, using each listener's own type key and its id as the value.
        list.forEach { listener ->
            uuc(
                listener = listener,
                key = listener.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = KEY_NAME_PATH,
                value = listener.id
            )
        }
    }
}
