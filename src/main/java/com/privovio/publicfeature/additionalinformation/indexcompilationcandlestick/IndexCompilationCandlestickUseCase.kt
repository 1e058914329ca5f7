/*
 * Streams candlestick maps for a list of commodity ids. Collecting the flow subscribes one
 * realtime calculation listener per id, and all listeners feed a single consumer built over the
 * candlestick repository, which passes maps to onLatest. Closing the flow unsubscribes those
 * listeners. Subscriptions run in parallel; if one fails, the code waits for the rest, undoes
 * those that registered, and rethrows.
 */
package com.privovio.publicfeature.additionalinformation.indexcompilationcandlestick

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCompilationCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCompilationCandlestick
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

class IndexCompilationCandlestickUseCase(
    private val calculationRepository: AdditionalInformationRepository,
    private val candlestickRepository: AdditionalInformationRepository
) {
    /**
     * Each map from the consumer is offered with trySend, so the callback never suspends;
     * awaitClose keeps the flow open until the collector cancels, then releases every listener.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, List<IndexCompilationCandlestick>>> = callbackFlow {
        val listeners = subscribe(commodityIds, this) { trySend(it) }
        awaitClose {
            unsubscribe(listeners)
        }
    }

    private suspend fun subscribe(
        commodityIds: List<String>,
        scope: CoroutineScope,
        onLatest: (Map<String, List<IndexCompilationCandlestick>>) -> Unit
    ): List<SubscribeListener> {
        // One consumer is shared by all listeners, seeded with every id as its initial keys and
        // tied to the flow's scope.
        val consumer = IndexCompilationCandlestickConsumer(
            getMultipleUseCase = GetMultipleUseCase(
                repository = candlestickRepository,
            ),
            initKeys = commodityIds,
            scope = scope,
            onLatest = onLatest
        )
        val suc = SubscribeUseCase(calculationRepository)
        // Async blocks may add to this at the same time, hence the synchronized list; on failure
        // it tells which subscriptions completed.
        val registered = Collections.synchronizedList(mutableListOf<SubscribeListener>())
        val deferreds = commodityIds.map { commodityId ->
            val listener = SubscribeListener(
                id = commodityId,
                typeKClass = IndexCompilationCalculation::class,
                keyNamePath = IndexCompilationCalculation.getKeyNamePath(),
                scope = scope,
                consumer = consumer
            )
            // Each subscription runs concurrently and yields its listener once registered
            scope.async {
                suc.invoke(
                    listener = listener,
                    key = IndexCompilationCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = IndexCompilationCalculation.getKeyNamePath(),
                    value = commodityId
                )
                // Reached only after invoke returns, so a subscription that threw is never
                // unsubscribed.
                registered.add(listener)
                listener
            }
        }
        return try {
            deferreds.awaitAll()
        } catch (e: Throwable) {
            // NonCancellable lets the wait finish while the scope is cancelling; otherwise joinAll
            // could abort and a late registration would escape cleanup.
            withContext(NonCancellable) { deferreds.joinAll() }
            // The copy is taken under the list's lock, as iterating a synchronized list requires.
            unsubscribe(synchronized(registered) { registered.toList() })
            throw e
        }
    }

    /**
     * Each call reuses the id, type and key path stored on the listener, mirroring the subscribe
     * call.
     */
    private fun unsubscribe(listeners: List<SubscribeListener>) {
        val uuc = UnsubscribeUseCase(calculationRepository)
        listeners.forEach { listener ->
            uuc.invoke(
                listener = listener,
                key = listener.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = listener.keyNamePath,
                value = listener.id
            )
        }
    }
}
