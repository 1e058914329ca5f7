/*
 * Streams futures candlestick data for a list of commodity ids as a cold Flow of maps keyed by
 * commodity id. Collecting the flow subscribes one listener per id to futures calculation updates
 * on the calculation repository. All listeners share a single FuturesCandlestickConsumer, which is
 * built with a batch getter on the candlestick repository and a callback that pushes each map into
 * the flow. Cancelling collection unsubscribes every listener. A failed subscription rolls back
 * the ones that succeeded.
 */
package com.privovio.publicfeature.additionalinformation.futurescandlestick

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCandlestick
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

class FuturesCandlestickUseCase(
	private val calculationRepository: AdditionalInformationRepository,
	private val candlestickRepository: AdditionalInformationRepository
) {
	operator fun invoke(
		commodityIds: List<String>
	): Flow<Map<String, List<FuturesCandlestick>>> = callbackFlow {
		// Suspends until every id is subscribed. trySend never suspends, so an emission that
		// cannot be buffered is dropped.
		val listeners = subscribe(
			commodityIds = commodityIds,
			scope = this,
			onLatest = { latest -> trySend(element = latest) }
		)
		// Keeps the flow open until the collector cancels, then releases the listeners that
		// subscribe returned.
		awaitClose { unsubscribe(listeners = listeners) }
	}

	private suspend fun subscribe(
		commodityIds: List<String>,
		scope: CoroutineScope,
		onLatest: (latest: Map<String, List<FuturesCandlestick>>) -> Unit
	): List<SubscribeListener> {
		val subscribeUseCase = SubscribeUseCase(repository = calculationRepository)
		// Synchronized because the async blocks may add to it concurrently. It holds only
		// subscriptions that completed, so rollback touches just those.
		val subscribed = Collections.synchronizedList(mutableListOf<SubscribeListener>())
		val consumer = FuturesCandlestickConsumer(
			getMultipleUseCase = GetMultipleUseCase(repository = candlestickRepository),
			initKeys = commodityIds,
			scope = scope,
			onLatest = onLatest
		)
		// Duplicate ids produce duplicate listeners and subscriptions.
		val deferreds = commodityIds.map { commodityId ->
			val listener = SubscribeListener(
				id = commodityId,
				typeKClass = FuturesCalculation::class,
				keyNamePath = FuturesCalculation.keyNamePath,
				scope = scope,
				consumer = consumer
			)
			scope.async {
				subscribeUseCase(
					listener = listener,
					key = FuturesCalculation::class.informationKey(),
					providerType = ProviderType.I_REALTIME_PROVIDER,
					keyNamePath = FuturesCalculation.keyNamePath,
					value = commodityId
				)
				subscribed.add(listener)
				listener
			}
		}
		return try {
			// awaitAll fails as soon as any subscription throws, and the others may still be
			// running.
			deferreds.awaitAll()
		} catch (e: Throwable) {
			// NonCancellable lets the join finish even under cancellation, so no in-flight
			// subscription completes after the snapshot below and leaks.
			withContext(NonCancellable) { deferreds.joinAll() }
			unsubscribe(listeners = subscribed.toList())
			throw e
		}
	}

	/**
	 * An empty list does nothing. Unsubscribe uses the same repository, key, provider and value
	 * that subscribe used.
	 */
	private fun unsubscribe(listeners: List<SubscribeListener>) {
		val unsubscribeUseCase = UnsubscribeUseCase(repository = calculationRepository)
		listeners.forEach { listener ->
			unsubscribeUseCase(
				listener = listener,
				key = listener.typeKClass.informationKey(),
				providerType = ProviderType.I_REALTIME_PROVIDER,
				keyNamePath = listener.keyNamePath,
				value = listener.id
			)
		}
	}
}
