/*
 * Keeps a per-commodity cache of night-session futures candlesticks, filled by a fetch over every
 * initial key and then updated tick by tick from realtime actions. onReceive dispatches each
 * action: calculation updates are merged into the cache through the combiner and then trigger a
 * throttled send; Clear and Reset push an empty map; subscription results are counted until there
 * is one per initial key, which starts a fresh fetch. The cache and counter are shared between the
 * caller's thread and coroutines in scope under lockObj, while the last-send timestamp is guarded
 * mostly by mutex. Any error other than a WebSocket retry failure cancels the whole scope.
 */
package com.privovio.publicfeature.additionalinformation.futuresnightcandlestick

import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.additionalinformation.common.candlestick.CandlestickChartTickRequestValue
import com.privovio.publicfeature.additionalinformation.common.comsumer.Clear
import com.privovio.publicfeature.additionalinformation.common.comsumer.Consumer
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnError
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnInformation
import com.privovio.publicfeature.additionalinformation.common.comsumer.RealtimeAction
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.comsumer.SubscribeFailed
import com.privovio.publicfeature.additionalinformation.common.comsumer.Subscribed
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCandlestick

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FuturesNightCandlestickConsumer(
    private val getMultipleUseCase: GetMultipleUseCase,
    private val initKeys: List<String>,
    private val scope: CoroutineScope,
    private val onLatest: (Map<String, List<FuturesNightCandlestick>>) -> Unit
) : Consumer {

    companion object {
        /**
         * Converting milliseconds to milliseconds leaves 500, the minimum gap in ms between two
         * throttled sends.
         */
        private val OUTPUT_INTERVAL_LIMIT = TimeUnit.MILLISECONDS.toMillis(500)
    }


    /**
     * Counts Subscribed and SubscribeFailed actions since the last Reset; reaching initKeys.size
     * triggers fetchLatest.
     */
    private var receiveCount = 0
    private val lockObj = Object()

    /**
     * Wall-clock time of the last throttled send; 0 lets the next scheduled send go out at once.
     */
    private var latestSendTimeInterval = 0L
    private val cacheMap: MutableMap<String, List<FuturesNightCandlestick>> = mutableMapOf()
    private val mutex = Mutex()
    private var fetchJob: Job? = null
    private var outputJob: Job? = null

    private val combiner = FuturesNightCandlestickCombinerImpl()

    override fun onReceive(action: RealtimeAction) {
        scope.runCatching {
            when (action) {
                is OnError -> {
                    // WebSocketRetryFailedException is swallowed; any other throwable escapes to
                    // runCatching and ends in scope cancellation.
                    when (action.throwable) {
                        is WebSocketRetryFailedException -> {

                        }

                        else -> {
                            throw action.throwable
                        }
                    }
                }

                is OnInformation -> {
                    val newInformation = action.information as? FuturesNightCalculation
                    if (newInformation != null) {
                        synchronized(lockObj) {
                            val list = cacheMap[newInformation.commodityId]
                            val newList = combiner.update(
                                commKey = newInformation.commodityId,
                                minuteInterval = 1,
                                cacheChartBases = list,
                                information = newInformation
                            )
                            // Only FuturesNightCandlestick entries are kept, so any other chart
                            // type the combiner returns is dropped.
                            val filteredCandlestickList =
                                newList.filterIsInstance<FuturesNightCandlestick>()
                            cacheMap[newInformation.commodityId] = filteredCandlestickList
                        }
                        scheduleSendData()
                    }
                }

                Clear -> {
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    onLatest(emptyMap())
                }

                Reset -> {
                    synchronized(lockObj) {
                        receiveCount = 0
                        latestSendTimeInterval = 0L
                        // Only the pending send is cancelled; cacheMap is kept, so the next send
                        // still carries earlier candlesticks even though an empty map is emitted
                        // here.
                        outputJob?.cancel()
                    }
                    onLatest(emptyMap())
                }

                is Subscribed, is SubscribeFailed -> {
                    var needFetchLatest = false
                    synchronized(lockObj) {
                        receiveCount += 1
                        // Example: with three initial keys the third subscription result, success
                        // or failure, fetches again; a fourth does not until Reset zeroes the
                        // count.
                        needFetchLatest = (receiveCount == initKeys.size)
                    }
                    if (needFetchLatest) {
                        fetchLatest()
                    }
                }
            }
        }.onFailure {
            // Cancelling the scope also stops any fetch or output job launched in it.
            scope.cancel(message = it.message.orEmpty(), cause = it)
        }
    }

    init {
        // Placed after all property initializers, so the job fields and cacheMap already exist
        // when the fetch starts.
        fetchLatest()
    }

    private fun scheduleSendData() {
        // A new tick cancels a pending delayed send, so a burst yields one emission carrying the
        // newest cache.
        outputJob?.cancel()
        outputJob = scope.launch {
            val pair = mutex.withLock {
                val currentTimeInterval = System.currentTimeMillis()
                val offsetTimeInterval = currentTimeInterval - latestSendTimeInterval
                // Example: last send at 1000 and now 1200 gives offset 200, so wait 300 ms; at
                // 1600 the offset is 600, so send now and stamp 1600.
                if (offsetTimeInterval >= OUTPUT_INTERVAL_LIMIT) {
                    latestSendTimeInterval = currentTimeInterval
                    false to 0L
                } else {
                    true to (OUTPUT_INTERVAL_LIMIT - offsetTimeInterval)
                }
            }
            val (needBlock, blockTimeMs) = pair
            if (needBlock) {
                delay(blockTimeMs)
                mutex.withLock { latestSendTimeInterval = System.currentTimeMillis() }
            }
            // A copy is passed so later cache changes do not alter the map onLatest received.
            onLatest(synchronized(lockObj) { cacheMap.toMap() })
        }
    }

    /**
     * 最新資料
     */
    private fun fetchLatest() {
        // Cancelling the previous fetch keeps an older, slower fetch from overwriting newer
        // results.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            val latestCandlestickTickRequestValueFlow = initKeys.map { commKey ->
                async {
                    val extra = CandlestickChartTickRequestValue(commKey, 1).toJsonString()
                    // getOrThrow makes a failure for any key throw from awaitAll, so no partial
                    // result is merged.
                    val result = getMultipleUseCase(
                        key = FuturesNightCandlestick::class.informationKey(),
                        keyNamePath = FuturesNightCandlestick.keyNamePath,
                        value = extra,
                        processingSteps = emptyList(),
                        strategy = FuturesNightCandlestick.cacheStrategy
                    ).getOrThrow()
                    val filteredResult = result.filterIsInstance<FuturesNightCandlestick>()
                        .sortedBy { it.index }
                    commKey to filteredResult
                }
            }
            val map = latestCandlestickTickRequestValueFlow.awaitAll().toMap()
            val copied = synchronized(lockObj) {
                // putAll replaces each fetched key's list wholesale, discarding ticks combined
                // into it earlier; other keys stay.
                cacheMap.putAll(map)
                cacheMap.toMap()
            }
            onLatest(copied)
        }
    }
}
