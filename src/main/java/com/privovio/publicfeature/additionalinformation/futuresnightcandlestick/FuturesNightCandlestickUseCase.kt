/*
 * Streams night-session futures candlestick maps for a list of commodity ids by registering one
 * real-time listener per id on the night-calculation repository, and removes those registrations
 * when collection stops. invoke opens a callback flow and calls subscribe. subscribe builds one
 * consumer that every listener shares; it holds a multiple-get use case over the candlestick
 * repository and the flow's send callback. unsubscribe reverses each registration using the key,
 * path and id stored on the listener.
 */
package com.privovio.publicfeature.additionalinformation.futuresnightcandlestick

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCandlestick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.awaitAll

/**
 * 夜盤即時行情
 */
class FuturesNightCandlestickUseCase(
    private val nightCalculationRepository: AdditionalInformationRepository,
    private val candlestickNightRepository: AdditionalInformationRepository
) {

    /**
     * The flow emits only what the shared consumer passes to onLatest. trySend never suspends, so
     * a value is dropped if the channel is full or already closed.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, List<FuturesNightCandlestick>>> = callbackFlow {
        val listeners = subscribe(commodityIds, this) {
            trySend(it)
        }
        // awaitClose keeps the producer running until the collector cancels. If subscribe throws,
        // this point is never reached, so subscribe does its own cleanup.
        awaitClose {
            unsubscribe(listeners)
        }
    }

    private suspend fun subscribe(
        commodityIds: List<String>,
        scope: CoroutineScope,
        onLatest: (Map<String, List<FuturesNightCandlestick>>) -> Unit
    ): List<SubscribeListener> {
        val suc = SubscribeUseCase(repository = nightCalculationRepository)
        val consumer = FuturesNightCandlestickConsumer(
            getMultipleUseCase = GetMultipleUseCase(
                candlestickNightRepository
            ),
            initKeys = commodityIds,
            scope = scope,
            onLatest = onLatest
        )
        // Each id gets its own async registration in the flow's scope, so registrations run
        // concurrently. Three ids give three deferreds, and duplicate ids give duplicate
        // listeners.
        val deferreds = commodityIds.map { commodityId ->
            val keyNamePath = FuturesNightCalculation.keyNamePath
            val listener = SubscribeListener(
                id = commodityId,
                typeKClass = FuturesNightCalculation::class,
                keyNamePath = keyNamePath,
                scope = scope,
                consumer = consumer
            )
            scope.async {
                suc.invoke(
                    listener = listener,
                    key = FuturesNightCalculation::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = FuturesNightCalculation.keyNamePath,
                    value = commodityId
                )
                listener
            }
        }
        // awaitAll throws on the first failed registration.
        return try {
            deferreds.awaitAll()
        } catch (e: Throwable) {
            // NonCancellable lets cleanup finish even though the failure is cancelling the
            // surrounding scope.
            withContext(NonCancellable) {
                deferreds.joinAll()
                // isCancelled is also true for deferreds that failed, so only successful
                // registrations are awaited and unsubscribed before the error is rethrown.
                unsubscribe(deferreds.filter { !it.isCancelled }.map { it.await() })
            }
            throw e
        }
    }

    /**
     * Builds the same key from each listener's stored class, with the same provider type as
     * subscribe, so the removal matches the original registration.
     */
    private fun unsubscribe(list: List<SubscribeListener>) {
        val uuc = UnsubscribeUseCase(repository = nightCalculationRepository)
        list.forEach {
            uuc.invoke(
                listener = it,
                key = it.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = it.keyNamePath,
                value = it.id
            )
        }
    }
}
