/*
 * Builds a shared stream of one-minute price bars for each commodity by merging a cached
 * candlestick history with realtime index calculation updates. getData keeps one stream per
 * commodity id in a synchronized map. A BehaviorProcessor holds the current bar list, and both the
 * realtime listener and the candlestick source rewrite it while holding a lock on that processor.
 * Subscribing to the merged stream registers the realtime listener. When the stream ends,
 * doFinally unregisters the listener and removes the map entry, so the next call builds a fresh
 * stream. The candlestick request is repeated whenever the expiry use case signals.
 */
package com.privovio.publicfeature.index.minutek.price

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.extension.getMinuteIndex
import com.privovio.publicfeature.index.minutek.repository.price.IndexMinutePriceRepository
import com.privovio.publicfeature.index.minutek.repository.price.RepoIndexMinutePriceRes
import com.jakewharton.rx.replayingShare
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.rxFlowable
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Takes one repository for realtime index calculations and one for candlestick history; the expiry
 * use case drives when the history is requested again.
 */
class IndexMinutePriceRepositoryImpl(
    indexCalculationRepository: AdditionalInformationRepository,
    candlestickChartIndexCommodityRepository: AdditionalInformationRepository,
    internal val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
) : IndexMinutePriceRepository {

    /**
     * Subscribes to realtime index calculations first, then reads the current target, so the
     * listener receives both the latest cached data and later pushes.
     */
    private val indexCalculationSubscribeUseCase = GetTargetAfterSubscribeTargetUseCase(
        subscribeUseCase = SubscribeUseCase(indexCalculationRepository),
        getTargetUseCase = GetTargetUseCase(indexCalculationRepository),
    )
    private val indexCalculationUnsubscribeUseCase = UnsubscribeUseCase(indexCalculationRepository)
    /**
     * The same path is passed to subscribe and to unsubscribe, so both calls refer to the same
     * subscription.
     */
    private val indexCalculationKeyNamePath = listOf("Commodity", "CommKey")
    internal val getCandlestickUseCase = GetMultipleUseCase(
        repository = candlestickChartIndexCommodityRepository,
    )
    internal val candlestickKeyNamePath = IndexCandlestick.keyNamePath

    /**
     * Holds one shared stream per commodity id, guarded by synchronizing on the map itself;
     * entries are removed only in the stream's doFinally.
     */
    private val subscriptionMap = mutableMapOf<String, Flowable<List<RepoIndexMinutePriceRes>>>()

    override fun getData(commodityId: String): Flowable<List<RepoIndexMinutePriceRes>> {
        // Deferring the lookup means a caller that resubscribes after its entry was removed gets a
        // newly built stream instead of the finished one.
        return Flowable.defer {
            synchronized(subscriptionMap) {
                // Repeated calls with the same commodity id share one stream while the entry
                // exists, so the realtime subscription and candlestick request happen once per id.
                subscriptionMap.getOrPut(commodityId) {
                    val processor = BehaviorProcessor.create<List<RepoIndexMinutePriceRes>>()
                    // Both the realtime listener and the candlestick source can fail; this flag
                    // lets only the first failure reach the processor.
                    val terminated = AtomicBoolean(false)

                    // Emits the error only once, the first time any source fails
                    fun tryEmitError(throwable: Throwable) {
                        if (!terminated.getAndSet(true)) {
                            processor.onError(throwable)
                        }
                    }

                    fun updateProcessor(block: (BehaviorProcessor<List<RepoIndexMinutePriceRes>>, List<RepoIndexMinutePriceRes>) -> Unit) {
                        // The lock makes read, change and offer one step, so a realtime update and
                        // a candlestick merge on different threads cannot overwrite each other's
                        // list.
                        synchronized(processor) {
                            // The value is null before the first offer, and that case is treated
                            // as an empty list.
                            val currentList = processor.value ?: emptyList()
                            block(processor, currentList)
                        }
                    }

                    val additionalInformationTargetListener = object : AdditionalInformationTargetListener {
                        override fun onLatest(data: List<AdditionalInformation>) {
                            // Only the first IndexCalculation whose commodity id matches is
                            // merged; any other entries in the batch are ignored.
                            data.firstOrNull {
                                val indexCalculation = it as? IndexCalculation
                                indexCalculation?.commodityId == commodityId
                            }?.let {
                                val indexCalculation = it as? IndexCalculation
                                if (indexCalculation != null) {
                                    mergeIndexCalculation(indexCalculation)
                                }
                            }
                        }

                        override fun onSubscribed() {
                            logDebugMessage("onSubscribed: $commodityId")
                        }

                        override fun onInformation(information: AdditionalInformation) {
                            (information as? IndexCalculation)?.let { mergeIndexCalculation(it) }
                        }

                        override fun onError(throwable: Throwable) {
                            tryEmitError(throwable)
                        }

                        override fun onSubscribeFailed() {
                            logDebugMessage("onSubscribeFailed: $commodityId")
                        }

                        // Appends a new minute bar or updates the last one with the realtime calculation
                        private fun mergeIndexCalculation(indexCalculation: IndexCalculation) {
                            // An update without a timestamp is dropped, because the minute index
                            // is derived from it.
                            updateProcessor { processorInstance, currentList ->
                                indexCalculation.timeInMillis?.let { timeInMillis ->
                                    val index = timeInMillis.getMinuteIndex()

                                    // The first bar starts flat: open, high, low and close all
                                    // take the close price.
                                    if (currentList.isEmpty()) {
                                        processorInstance.offer(
                                            listOf(
                                                RepoIndexMinutePriceRes(
                                                    index = index,
                                                    open = indexCalculation.closePrice,
                                                    high = indexCalculation.closePrice,
                                                    low = indexCalculation.closePrice,
                                                    close = indexCalculation.closePrice,
                                                    volumePrice = indexCalculation.totalPrice,
                                                    timeInMillis = timeInMillis,
                                                )
                                            )
                                        )
                                    } else {
                                        val last = currentList.last()
                                        // A later minute starts a new bar; for example, a last
                                        // index of 570 and a new index of 571 append a bar at 571.
                                        if (last.index < index) {
                                            val newData = RepoIndexMinutePriceRes(
                                                index = index,
                                                open = indexCalculation.closePrice,
                                                high = indexCalculation.closePrice,
                                                low = indexCalculation.closePrice,
                                                close = indexCalculation.closePrice,
                                                volumePrice = indexCalculation.totalPrice,
                                                timeInMillis = timeInMillis,
                                            )
                                            processorInstance.offer(currentList + newData)
                                        } else if (last.index == index) {
                                            // Within the same minute, only a newer timestamp
                                            // updates the bar; equal or older timestamps and
                                            // updates for earlier minutes change nothing.
                                            if (last.timeInMillis < timeInMillis) {
                                                val newClose = indexCalculation.closePrice
                                                // For example, a high of 101.0 and a close of 102.5
                                                // give 102.5. If the high is null the close is used,
                                                // and if the close is null 101.0 is kept.
                                                val newHigh = last.high.nullSafetyPlus(newClose) { acc, closePrice -> maxOf(acc, closePrice) }
                                                val newLow = last.low.nullSafetyPlus(newClose) { acc, closePrice -> minOf(acc, closePrice) }
                                                // Volume accumulates, with a missing total counted
                                                // as 0.0: 1000.0 plus 250.0 gives 1250.0. A null
                                                // volume stays null.
                                                val newVolumePrice = last.volumePrice?.plus(indexCalculation.totalPrice ?: 0.0)
                                                val newData = last.copy(
                                                    high = newHigh,
                                                    low = newLow,
                                                    close = newClose,
                                                    volumePrice = newVolumePrice,
                                                    timeInMillis = timeInMillis,
                                                )
                                                // Replaces the last bar and leaves every earlier bar
                                                // as it was.
                                                processorInstance.offer(currentList.dropLast(1) + newData)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // onStart sends one trigger right away, so the history is loaded on
                    // subscription, and each expiry event requests it again. mapLatest cancels a
                    // request still running when a new trigger arrives.
                    val candlestickSource = rxFlowable {
                        expiredEventManageUseCase.invoke(IndexCandlestick::class)
                            .onStart { emit(Unit) }
                            .mapLatest {
                                // Asks for one-minute candlesticks for this commodity.
                                val requestData = JSONObject()
                                    .put("Commodity", commodityId)
                                    .put("MinuteInterval", 1)
                                    .toString()
                                // Results are cached for 30 seconds. getOrThrow rethrows a failed
                                // result, which ends the flow and reaches doOnError below.
                                getCandlestickUseCase.invoke(
                                    key = IndexCandlestick::class.informationKey(),
                                    keyNamePath = candlestickKeyNamePath,
                                    value = requestData,
                                    processingSteps = emptyList(),
                                    strategy = CacheStrategy.Plus(30, TimeUnit.SECONDS)
                                ).getOrThrow()
                                    .filterIsInstance<IndexCandlestick>()
                                    .sortedBy { it.index }
                                    .map {
                                        // The minute index is recomputed from the timestamp so it
                                        // matches the index used for realtime bars.
                                        RepoIndexMinutePriceRes(
                                            index = it.timestamp.getMinuteIndex(),
                                            open = it.openPrice,
                                            high = it.highestPrice,
                                            low = it.lowestPrice,
                                            close = it.closePrice,
                                            volumePrice = it.intervalTotalPrice,
                                            timeInMillis = it.timestamp,
                                        )
                                    }
                            }.collect {
                                // Forwards each converted list into the Flowable that rxFlowable
                                // produces.
                                trySend(it)
                            }
                    }.doOnNext { candlestickList ->
                        // Newer cached bars win over older candlesticks at the same minute index
                        updateProcessor { processorInstance, currentList ->
                            if (candlestickList.isNotEmpty()) {
                                // With no current bars, the history is used as it is. Otherwise,
                                // for each history index the bar with the later timestamp wins,
                                // bars at other indices are kept, and the result is sorted. For
                                // example, a current list of 570 and 572 and a history of 570 and
                                // 571 give 570, 571 and 572.
                                val finalList = if (currentList.isEmpty()) {
                                    candlestickList
                                } else {
                                    // Bars are looked up by minute index, so one current bar is
                                    // compared with each history bar at the same index.
                                    val currentMap = currentList.associateBy { it.index }
                                    val mergedCandlesticks = candlestickList.map { candlestick ->
                                        val currentData = currentMap[candlestick.index]
                                        if (currentData != null && candlestick.timeInMillis < currentData.timeInMillis) {
                                            currentData
                                        } else {
                                            candlestick
                                        }
                                    }
                                    // These indices are dropped from the current list so that no
                                    // minute appears twice after the merge.
                                    val indicesToUpdate = mergedCandlesticks.map { it.index }.distinct()
                                    val remainingData = currentList.filter { it.index !in indicesToUpdate }
                                    (mergedCandlesticks + remainingData).sortedBy { it.index }
                                }
                                processorInstance.offer(finalList)
                            } else {
                                // An empty history clears every bar, including bars built from
                                // realtime updates.
                                processorInstance.offer(emptyList())
                            }
                        }
                    }.doOnError { throwable ->
                        tryEmitError(throwable)
                    }.onErrorReturnItem(emptyList())

                    // Keeps the candlestick source subscribed without emitting its items downstream
                    val infiniteSource = candlestickSource.switchMap {
                        // Each history list maps to a source that never emits, so history items
                        // affect subscribers only through the processor. After an error, the
                        // fallback empty list also maps here, so this side never completes the
                        // merge.
                        Flowable.never<List<RepoIndexMinutePriceRes>>()
                    }
                    // Subscribers see only the processor's lists, and an error offered to the
                    // processor ends the merged stream.
                    val mergedSource = Flowable.merge(
                        processor,
                        infiniteSource
                    ).doOnSubscribe {
                        logDebugMessage("mergedSource doOnSubscribe: $commodityId")
                        // Runs when the shared upstream is subscribed, which replayingShare does
                        // for the first subscriber only.
                        indexCalculationSubscribeUseCase.invoke(
                            listener = additionalInformationTargetListener,
                            key = IndexCalculation::class.informationKey(),
                            providerType = ProviderType.I_REALTIME_PROVIDER,
                            keyNamePath = indexCalculationKeyNamePath,
                            value = commodityId,
                            targets = JSONArray().put(commodityId).toString(),
                            strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES),
                        )
                    }.doFinally {
                        // Runs once the last subscriber cancels or the stream terminates, because
                        // replayingShare then disposes the upstream.
                        logDebugMessage("mergedSource doFinally: $commodityId")
                        indexCalculationUnsubscribeUseCase.invoke(
                            listener = additionalInformationTargetListener,
                            key = IndexCalculation::class.informationKey(),
                            providerType = ProviderType.I_REALTIME_PROVIDER,
                            keyNamePath = indexCalculationKeyNamePath,
                            value = commodityId,
                        )
                        // After removal, the next getData builds a new processor, so the old bars
                        // are discarded.
                        synchronized(subscriptionMap) {
                            subscriptionMap.remove(commodityId)
                        }
                    }
                    // Later subscribers receive the most recent list right away instead of waiting
                    // for the next update.
                    mergedSource.replayingShare()
                }
            }
        }
    }

    /**
     * If both values are present, transform combines them. If only one is present, it is returned.
     * If both are null, the result is null. The default transform adds the two values.
     */
    private fun Double?.nullSafetyPlus(other: Double?, transform: (Double, Double) -> Double = Double::plus): Double? {
        return this?.let { current ->
            other?.let {
                transform.invoke(current, other)
            } ?: current
        } ?: other
    }

    /**
     * Messages are logged under TAG only while DEBUG is true.
     */
    internal fun logDebugMessage(message: String) {
        if (DEBUG) {
            Timber.tag(TAG)
                .d(message)
        }
    }

    companion object {
        private const val DEBUG = false
        /**
         * The tag is the class's simple name, computed on first use.
         */
        private val TAG by lazy { IndexMinutePriceRepositoryImpl::class.java.simpleName }
    }
}
