/*
 * Turns a realtime subscription for MonthlyPriceNewRecordCount records into a flow of high and low
 * break counts. invoke opens a callbackFlow that subscribes through SubscribeUseCase, sends every
 * subscription action and expiry event through one Consumer, and unsubscribes on close. The
 * Consumer keeps the instance-wide _cacheFlow list current, either by replacing it with a
 * fetchLatest result or by merging one pushed record by type, and sends the resulting list
 * downstream. A map step reduces each list to a MonthlyPriceNewRecordCombine, and flowOn runs the
 * upstream work on the injected dispatcher.
 */
package com.privovio.publicfeature.additionalinformation.monthlypricenewrecordcount

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MonthlyPriceNewRecordCount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 股價創新高,創新低次數 usecase
 *
 * @property repository [AdditionalInformationRepository]
 * @param dispatcher [CoroutineDispatcher]
 */
class MonthlyPriceNewRecordCountUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Lives on the use case instance, so every flow returned by invoke on the same instance reads
     * and writes this one list. Merges from OnInformation replace by matching type, while fetch
     * results are stored as returned.
     */
    private val _cacheFlow = MutableStateFlow<List<MonthlyPriceNewRecordCount>>(emptyList())

    /**
     * 當月股價創新高低次數
     *
     * @return Flow<MonthlyPriceNewRecordCombine>
     */
    operator fun invoke(): Flow<MonthlyPriceNewRecordCombine> {
        return callbackFlow {
            // Every action, including Clear from expiry events and Reset on close, passes through
            // this lambda. An exception thrown directly in the when block is caught below and
            // cancels the producer scope, which ends the flow with that cause.
            val consumer = Consumer { action ->
                // 取得最新紀錄，收到訂閱結果時取消並重新取得
                val fetchJob = launch {
                    val latestRecordContents = fetchLatest()
                        .getOrThrow()
                    _cacheFlow.value = latestRecordContents
                    send(latestRecordContents)
                }
                try {
                    when (action) {
                        is OnInformation -> {
                            val information = action.information
                            // Pushed information of any other type is ignored, but the fetch
                            // launched above still runs.
                            if (information !is MonthlyPriceNewRecordCount) {
                                return@Consumer
                            }
                            launch {
                                // Merges by type. With a cache holding one type 2845 record, a
                                // pushed type 2844 record is appended. A pushed type 2845 record
                                // replaces the cached one only if it compares greater under the
                                // type's compareTo. Otherwise the same list object is kept.
                                _cacheFlow.update { oldCache ->
                                    val foundIndex = oldCache.indexOfFirst { old ->
                                        old.type == information.type
                                    }
                                    if (foundIndex == -1) {
                                        oldCache.toMutableList().apply { add(information) }
                                    } else if (information > oldCache[foundIndex]) {
                                        oldCache.toMutableList().apply { set(foundIndex, information) }
                                    } else {
                                        oldCache
                                    }
                                }
                                // Emits the whole cache rather than only the pushed record, so the
                                // map step can still find a record of the other type.
                                send(_cacheFlow.value)
                            }
                        }
                        is SubscribeFailed,
                        is Subscribed -> {
                            fetchJob.cancel()
                            launch {
                                val latestRecordContents = fetchLatest()
                                    .getOrThrow()
                                _cacheFlow.value = latestRecordContents
                                send(latestRecordContents)
                            }
                        }
                        Clear -> {
                            launch {
                                // Empties the shared cache and emits an empty list, which the map
                                // turns into zero counts for both types.
                                _cacheFlow.value = emptyList()
                                send(emptyList())
                            }
                        }
                        is OnError -> {
                            // WebSocketRetryFailedException is swallowed and the flow stays alive.
                            // Any other throwable is rethrown and reaches the catch, which cancels
                            // the flow.
                            when (action.throwable) {
                                is WebSocketRetryFailedException -> {
                                    // do nothing
                                }
                                else -> throw action.throwable
                            }
                        }
                        Reset -> {
                            // Reached from awaitClose, so closing one collection also empties the
                            // cache shared with other flows from this instance.
                            launch {
                                _cacheFlow.value = emptyList()
                                send(emptyList())
                            }
                        }
                    }
                } catch (exception: Throwable) {
                    // Cancelling the producer scope resumes awaitClose, so its block still runs
                    // and the unsubscribe happens.
                    this.cancel(
                        message = exception.message.orEmpty(),
                        cause = exception
                    )
                }
            }
            // The subscribe call uses the same key path and value as the fetch and unsubscribe.
            val subscribeListener = SubscribeListener(
                id = "TWA00",
                typeKClass = MonthlyPriceNewRecordCount::class,
                keyNamePath = MonthlyPriceNewRecordCount.KEY_NAME_PATH,
                scope = this,
                consumer = consumer
            )
            SubscribeUseCase(
                repository = repository
            ).invoke(
                listener = subscribeListener,
                key = MonthlyPriceNewRecordCount::class.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = MonthlyPriceNewRecordCount.KEY_NAME_PATH,
                value = subscribeListener.id
            )

            // Only expiry events whose value is this record class pass the filter. Each one
            // becomes a Clear through the same consumer, which emits an empty list before the
            // fetch launched by that consumer call delivers fresh records.
            expiredEventManageUseCase.invoke()
                .filter { event ->
                    event.value == MonthlyPriceNewRecordCount::class
                }
                .onEach {
                    consumer.onReceive(action = Clear)
                }
                .launchIn(this)

            // Runs when the collector stops or the scope is cancelled. It unsubscribes with the
            // same arguments as the subscribe call, then passes Reset so the shared cache is
            // emptied.
            awaitClose {
                UnsubscribeUseCase(
                    repository = repository
                ).invoke(
                    listener = subscribeListener,
                    key = MonthlyPriceNewRecordCount::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = MonthlyPriceNewRecordCount.KEY_NAME_PATH,
                    value = subscribeListener.id
                )
                consumer.onReceive(
                    action = Reset
                )
            }
        }
            .map {
                // Takes the first record of each type, and a missing type yields 0. For example, a
                // list holding only a type 2845 record with breakCount 3 maps to newHighBreakCount
                // 3 and newLowBreakCount 0. An empty list maps to 0 and 0.
                val highTypeInfo = it.firstOrNull { item ->
                    item.type == PRICE_NEW_HIGH_TYPE
                }
                val lowTypeInfo = it.firstOrNull { item ->
                    item.type == PRICE_NEW_LOW_TYPE
                }
                MonthlyPriceNewRecordCombine(
                    newHighBreakCount = highTypeInfo?.breakCount ?: 0,
                    newLowBreakCount = lowTypeInfo?.breakCount ?: 0
                )
            }
            .flowOn(dispatcher)
    }

    /**
     * 取得股價創新高低紀錄
     *
     */
    private suspend fun fetchLatest(): Result<List<MonthlyPriceNewRecordCount>> {
        // Requests records by the same key and key path as the subscription, and by the value used
        // as the subscription id, with no processing steps and the record type's own cache
        // strategy. mapCatching drops elements of other types and turns any exception in that step
        // into a failed Result.
        return GetMultipleUseCase(repository = repository).invoke(
            key = MonthlyPriceNewRecordCount::class.informationKey(),
            keyNamePath = MonthlyPriceNewRecordCount.KEY_NAME_PATH,
            value = "TWA00",
            processingSteps = emptyList(),
            strategy = MonthlyPriceNewRecordCount.CACHE_STRATEGY
        ).mapCatching { result ->
            result.filterIsInstance<MonthlyPriceNewRecordCount>()
        }
    }

    /**
     * The map step in invoke matches each record's type against these two values to decide which
     * count it supplies.
     */
    companion object {
        /**
         * 創新高type
         */
        const val PRICE_NEW_HIGH_TYPE = "2845"

        /**
         * 創新低type
         */
        const val PRICE_NEW_LOW_TYPE = "2844"
    }
}
