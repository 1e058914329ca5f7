/*
 * Turns a list of commodity ids into one flow that maps each id to its latest market tick. For
 * each id, a callbackFlow starts a cached fetch and subscribes a Consumer to the realtime
 * provider. The Consumer turns pushed ticks, subscription results, clears and resets into sends on
 * that flow. Expiry events for MarketTick are fed back into it as Reset. When the flow closes, it
 * unsubscribes with the same key, path and value it used to subscribe, and the per-id flows are
 * combined into a single map.
 */
package com.privovio.publicfeature.additionalinformation.markettick

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Clear
import com.privovio.publicfeature.additionalinformation.common.comsumer.Consumer
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnError
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnInformation
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.comsumer.SubscribeFailed
import com.privovio.publicfeature.additionalinformation.common.comsumer.Subscribed
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class MarketTickUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * combine emits its first map only after every per-id flow has emitted once; after that, each
     * emission replaces just that id's entry. For ids A and B: A sends a1, then B sends b1, giving
     * {A=a1, B=b1}; A then sends a2, giving {A=a2, B=b1}.
     */
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, MarketTick>> {
        // Each per-id producer runs on the injected dispatcher through flowOn, which is
        // Dispatchers.Default unless another is supplied.
        val flows = commodityIds.map { commodityId ->
            callbackFlow {
                // The initial fetch runs as a child so subscribing is not delayed by it; if
                // getOrThrow throws, the failure propagates to the producer scope and ends the
                // flow.
                val job = launch {
                    val tick = fetchLatest(commodityId).getOrThrow()
                    send(tick)
                }
                // Any throwable raised while handling an action is caught by runCatching and
                // turned into a cancellation of this producer.
                val listener = Consumer { action ->
                    runCatching {
                        when (action) {
                            is OnError -> {
                                // A WebSocketRetryFailedException is ignored, so the flow stays
                                // open with its last values; any other error is rethrown and then
                                // cancels the flow.
                                if (action.throwable !is WebSocketRetryFailedException) {
                                    throw action.throwable
                                }
                            }

                            is OnInformation -> {
                                (action.information as? MarketTick)?.let {
                                    // Consumer is a plain callback, so the suspending send runs in
                                    // its own child coroutine, started undispatched so ticks keep
                                    // their arrival order.
                                    launch(start = CoroutineStart.UNDISPATCHED) {
                                        send(it)
                                    }
                                }
                            }

                            is Subscribed,
                            is SubscribeFailed -> {
                                // The initial fetch is cancelled so its possibly older result
                                // cannot arrive after the refetch below; SubscribeFailed also
                                // refetches, so a failed subscription still yields a cached
                                // snapshot.
                                job.cancel() // Cancel the initial fetch job.
                                launch {
                                    // Fetch the latest information again once the subscription result arrives.
                                    val tick = fetchLatest(commodityId).getOrThrow()
                                    send(tick)
                                }
                            }

                            // Clear and Reset both emit an empty tick, so the id's map entry is
                            // overwritten with zeros rather than removed.
                            Clear -> launch {
                                send(emptyMarketTick())
                            }

                            Reset -> launch {
                                send(emptyMarketTick())
                            }
                        }
                    }.onFailure {
                        cancel(message = it.message.orEmpty(), cause = it)
                    }
                }
                // This path must match the one in fetchLatest and the one used to unsubscribe.
                val selects = listOf("Commodity", "CommKey")
                val clz = MarketTick::class
                val subscribeListener = SubscribeListener(
                    id = commodityId,
                    typeKClass = clz,
                    keyNamePath = selects,
                    scope = this,
                    consumer = listener
                )
                // The subscription passes the raw commodityId, while fetchLatest wraps it as a
                // JSON array string.
                SubscribeUseCase(repository).invoke(
                    listener = subscribeListener,
                    key = clz.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = selects,
                    value = commodityId
                )
                // Launched in the producer scope, so this collection stops when the flow closes.
                expiredEventManageUseCase()
                    .filter { it.value == MarketTick::class }
                    .onEach { listener.onReceive(Reset) }
                    .launchIn(this)
                // awaitClose keeps the producer alive until the collector cancels or the scope
                // fails, and only then unsubscribes.
                awaitClose {
                    UnsubscribeUseCase(repository).invoke(
                        listener = subscribeListener,
                        key = clz.informationKey(),
                        providerType = ProviderType.I_REALTIME_PROVIDER,
                        keyNamePath = selects,
                        value = commodityId
                    )
                }
            }.map { commodityId to it }.flowOn(dispatcher)
        }
        return combine(flows) { it.toMap() }
    }

    /**
     * The lookup goes through a 1-minute CacheStrategy.Plus; mapCatching keeps the first
     * MarketTick in the result, falls back to an empty tick, and passes repository failures on as
     * a failed Result.
     */
    private suspend fun fetchLatest(commodity: String) =
        GetTargetUseCase(repository).invoke(
            key = MarketTick::class.informationKey(),
            keyNamePath = listOf("Commodity", "CommKey"),
            value = """["$commodity"]""",
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(
                duration = 1L,
                timeUnit = TimeUnit.MINUTES
            )
        ).mapCatching {
            it.filterIsInstance<MarketTick>()
                .firstOrNull()
                ?: emptyMarketTick()
        }

    /**
     * Every numeric field is zero, which gives Clear, Reset and missing data a value of the same
     * type.
     */
    private fun emptyMarketTick(): MarketTick {
        return MarketTick(
            0L,
            0L,
            0L,
            0L,
            0.0,
            0L,
            0L,
            0.0,
            0L,
            0L,
            0.0,
            0L,
            0L,
            0.0,
            0L,
            0L,
            0.0,
            0L,
            0L,
            0.0
        )
    }
}
