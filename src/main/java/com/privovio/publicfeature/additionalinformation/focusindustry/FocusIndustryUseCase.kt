/*
 * Turns each requested focus-industry type into a live list that merges realtime pushes, REST
 * fetches and clear signals, then concatenates the lists of all types into one stream. For each
 * type, a callbackFlow registers a listener with the realtime provider, and its consumer turns
 * each RealtimeAction into a FlowEvent sent into the channel. A scan folds those events into the
 * current list through the subclass's consumeEvent. Subclasses supply the fold rule, the REST
 * fetch and the subscription key path and value. Closing the collector unsubscribes with the same
 * parameters used to subscribe.
 */
package com.privovio.publicfeature.additionalinformation.focusindustry

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Clear
import com.privovio.publicfeature.additionalinformation.common.comsumer.Consumer
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnError
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnInformation
import com.privovio.publicfeature.additionalinformation.common.comsumer.RealtimeAction
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.comsumer.SubscribeFailed
import com.privovio.publicfeature.additionalinformation.common.comsumer.Subscribed
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FocusIndustry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

/**
 * Abstract base class that provides a mechanism to observe focus industry data.
 */
abstract class FocusIndustryUseCase<T : FocusIndustryType>(
    protected val repository: AdditionalInformationRepository,
    protected val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    protected val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Abstract method to consume an event and update the current state.
     */
    protected abstract fun consumeEvent(
        type: T,
        current: List<FocusIndustry>,
        event: FlowEvent
    ): List<FocusIndustry>

    /**
     * Abstract method to fetch the latest data.
     */
    protected abstract suspend fun fetchLatest(
        type: T,
    ): Result<List<FocusIndustry>>

    /**
     * Abstract method to get subscription parameters.
     */
    protected abstract fun getSubscribeParam(type: T): SubscribeParam


    /**
     * Returns a flow of a list of [FocusIndustry] based on the given [types].
     */
    operator fun invoke(
        vararg types: T
    ): Flow<List<FocusIndustry>> {
        // Each type gets its own independent flow, so a type passed twice is subscribed twice and
        // its items appear twice in the combined result.
        val flowList = types.map { type ->
            callbackFlow {
                // The consumer is a plain callback, so every suspending send is wrapped in launch
                // on the producer scope.
                val consumer = Consumer { action: RealtimeAction ->
                    try {
                        // Exceptions thrown directly in this block are caught below, but failures
                        // inside the launched children, such as getOrThrow, surface as
                        // child-coroutine failures of the producer scope instead.
                        when (action) {
                            // Clear and Reset are treated the same way: both emit a Clear event,
                            // which consumeEvent can use to empty the list.
                            Clear, Reset -> launch {
                                send(FlowEvent.Clear())
                            }

                            is OnError -> {
                                // A WebSocketRetryFailedException is ignored so the flow stays
                                // alive on data already fetched; any other error is rethrown into
                                // the catch and ends the flow.
                                when (action.throwable) {
                                    is WebSocketRetryFailedException -> {
                                        //do nothing
                                    }

                                    else -> {
                                        //throw error
                                        throw action.throwable
                                    }
                                }
                            }

                            is SubscribeFailed,
                            is Subscribed -> {
                                // A REST fetch runs after both successful and failed subscription,
                                // so data still loads when the realtime subscription fails.
                                launch {
                                    val fetchResult = fetchLatest(type).getOrThrow()
                                    send(FlowEvent.Api(fetchResult))
                                }
                            }

                            is OnInformation -> {
                                // Information that is not a FocusIndustry is dropped by returning
                                // from the consumer lambda without sending anything.
                                val focusIndustry = action.information as? FocusIndustry ?: return@Consumer
                                launch {
                                    send(FlowEvent.WebSocket(focusIndustry))
                                }
                            }
                        }
                    } catch (error: Throwable) {
                        // Cancelling the producer scope with the error as its cause stops this
                        // type's flow, and through combine the whole result flow; a null message
                        // becomes an empty string.
                        cancel(error.message ?: "", error)
                    }
                }
                // The same parameter object is reused for subscribe and unsubscribe, so both calls
                // target the same key path and value.
                val subscribeParam = getSubscribeParam(type)
                // The listener id is the type's value as a string, and scope = this ties the
                // listener to this producer's lifetime.
                val listener = SubscribeListener(
                    id = "${type.value}",
                    typeKClass = FocusIndustry::class,
                    keyNamePath = subscribeParam.keyNamePath,
                    scope = this,
                    consumer = consumer
                )
                SubscribeUseCase(repository).invoke(
                    listener = listener,
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    key = FocusIndustry::class.informationKey(),
                    keyNamePath = subscribeParam.keyNamePath,
                    value = subscribeParam.value,
                )
                // forward data source expiry events to the consumer
                expiredEventManageUseCase(FocusIndustry::class)
                    .onEach { consumer.onReceive(Clear) }
                    .launchIn(this)
                // Suspends until the collector cancels or the scope is cancelled, then
                // unsubscribes; without awaitClose, callbackFlow would fail when the block
                // returns.
                awaitClose {
                    UnsubscribeUseCase(repository).invoke(
                        listener = listener,
                        providerType = ProviderType.I_REALTIME_PROVIDER,
                        key = FocusIndustry::class.informationKey(),
                        keyNamePath = subscribeParam.keyNamePath,
                        value = subscribeParam.value,
                    )
                }
            }.scan(initial = emptyList<FocusIndustry>()) { current, event ->
                consumeEvent(type, current, event)
            }.flowOn(dispatcher)
        }.toTypedArray()
        // Each per-type flow starts with the empty list from scan, so combine can emit as soon as
        // every type has started, before any data arrives.
        return combine(*flowList) { arrayOfOfList ->
            val result = mutableListOf<FocusIndustry>()
            // Lists are concatenated in the order the types were passed; for example, lists [x]
            // and [y, z] produce [x, y, z].
            arrayOfOfList.forEach { list ->
                result.addAll(list)
            }
            // A new list is built on every emission, so an update to one type re-emits the whole
            // concatenation.
            result
        }
    }

    /**
     * Represents an event that can occur in the flow.
     */
    protected sealed class FlowEvent {
        /**
         * Represents an API event with a list of focus industries.
         */
        class Api(val items: List<FocusIndustry>) : FlowEvent()

        /**
         * Represents a WebSocket event with a single focus industry.
         */
        class WebSocket(val item: FocusIndustry) : FlowEvent()

        /**
         * Represents a clear event.
         */
        class Clear() : FlowEvent()
    }

    /**
     * Represents the parameters required for subscription.
     */
    protected class SubscribeParam(val keyNamePath: List<String>, val value: String)
}
