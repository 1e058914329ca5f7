/*
 * Keeps a per-key cache of one-minute index candlesticks. It seeds the cache by fetching every
 * initial key in parallel and folds each realtime calculation into it through the combiner.
 * Actions arrive through onReceive: calculations reach onLatest through a throttled output job,
 * while fetch results, Clear and Reset call onLatest directly. The cache and receiveCount are
 * guarded by lockObj, and the output job reads and writes the send timestamp under the mutex. A
 * full refetch runs at construction and again once every initial key has answered its
 * subscription, and any error that is not an exhausted retry cancels the whole scope.
 */
package com.privovio.publicfeature.additionalinformation.indexcompilationcandlestick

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCompilationCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCompilationCandlestick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

class IndexCompilationCandlestickConsumer(
    private val getMultipleUseCase: GetMultipleUseCase,
    private val initKeys: List<String>,
    private val scope: CoroutineScope,
    private val onLatest: (Map<String, List<IndexCompilationCandlestick>>) -> Unit
) : Consumer {

    companion object {
        /**
         * 500 ms between sends.
         */
        private val OUTPUT_INTERVAL_LIMIT = TimeUnit.MILLISECONDS.toMillis(500)
    }

    //lock
    private val lockObj = Any()

    //取得的資料記錄
    private val cacheMap: MutableMap<String, List<IndexCompilationCandlestick>> =
        linkedMapOf()

    //開始接受資料的數據
    private var receiveCount: Int = 0

    //fetch job
    private var fetchJob: Job? = null

    //組成器
    private val combiner: IndexCompilationCandlestickCombinerImpl =
        IndexCompilationCandlestickCombinerImpl()

    //最近一次送出結果的時間
    private var latestSendTimeInterval: Long = 0L

    //執行輸出的job
    private var outputJob: Job? = null

    /**
     * Serialises the throttle decision between output coroutines, since a cancelled job may still
     * be running while its replacement starts.
     */
    private val mutex = Mutex()

    init {
        // Seeds the cache at construction, before any subscription result has been counted.
        fetchLatest()
    }

    override fun onReceive(action: RealtimeAction) {
        try {
            when (action) {
                is OnError -> {
                    when (action.throwable) {
                        //已是最大重試次數, 不需要處理
                        is WebSocketRetryFailedException -> {
                            //ignore
                        }

                        else -> {
                            // Rethrowing lands in the outer catch, which cancels the scope with
                            // this throwable and so stops every job this consumer launched.
                            throw action.throwable
                        }
                    }
                }
                is OnInformation -> {
                    (action.information as? IndexCompilationCalculation)?.let { calculation ->
                        synchronized(lockObj) {
                            // For a key that has no cached series yet, the combiner receives null
                            // here.
                            val oldData = cacheMap[calculation.commKey]
                            val combineData = combiner.update(
                                commKey = calculation.commKey,
                                minuteInterval = 1,
                                cacheChartBases = oldData,
                                information = calculation
                            )
                            // Only IndexCompilationCandlestick elements of the combined result are
                            // kept; any other chart base is dropped.
                            cacheMap[calculation.commKey] = combineData.filterIsInstance<IndexCompilationCandlestick>()
                        }

                        // Scheduling happens outside the lock; each call replaces the pending
                        // send, so a burst of calculations ends up as one output of the latest
                        // cache.
                        scheduleSendData()
                        return
                    }
                }
                is Subscribed,
                is SubscribeFailed -> {
                    //所有 key 都回應訂閱結果後, 重新取得最新資料
                    synchronized(lockObj) {
                        receiveCount += 1
                        // Subscribed and SubscribeFailed both count, including repeated answers
                        // from one key. With 3 keys, the third answer triggers the refetch, and
                        // later answers do not match again until Reset zeroes the count.
                        if (receiveCount != initKeys.size) {
                            return
                        }
                    }
                    fetchLatest()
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
                        // Zeroing the timestamp lets the next send go out at once. The cache
                        // itself is kept even though listeners are handed an empty map.
                        outputJob?.cancel()
                    }
                    onLatest(emptyMap())
                }
            }
        } catch (throwable: Throwable) {
            // Any failure from the branches above ends the consumer's scope instead of propagating
            // to the caller.
            scope.cancel(throwable.message.orEmpty(), throwable)
        }
    }

    /**
     * 根據當前時間與上次輸出時間的差異, 發出真實資料
     */
    private fun scheduleSendData() {
        // Cancellation is cooperative, so a job already past its delay may still deliver its
        // snapshot.
        outputJob?.cancel()
        outputJob = scope.launch {
            // Decides under the mutex whether this send must wait; every send records its time.
            val pair = mutex.withLock {
                val currentTime = System.currentTimeMillis()
                val diff = currentTime - latestSendTimeInterval
                // Example: last send at 1000 and now 1200 gives a diff of 200, so the send waits
                // 300 ms; at 1600 the diff is 600, so it sends at once and records 1600.
                if (diff >= OUTPUT_INTERVAL_LIMIT) {
                    latestSendTimeInterval = currentTime
                    false to 0L
                } else {
                    true to (OUTPUT_INTERVAL_LIMIT - diff)
                }
            }
            if (pair.first) {
                delay(pair.second)
                // The time is taken again after the wait. If the job is cancelled during the
                // delay, the timestamp stays unchanged and the replacing job measures from the
                // older send.
                mutex.withLock { latestSendTimeInterval = System.currentTimeMillis() }
            }

            val map = synchronized(lockObj) {
                // A copy is taken so that onLatest runs without holding the lock.
                cacheMap.toMap()
            }
            onLatest(map)
        }
    }

    private fun fetchLatest() {
        fetchJob?.cancel()
        // Any key's failed result makes getOrThrow throw, which fails awaitAll and cancels the
        // sibling fetches, so no partial map is delivered.
        fetchJob = scope.launch {
            val deferList = initKeys.map { commKey ->
                this.async {
                    // Each key's series is sorted by index before it enters the cache.
                    val information = getMultipleUseCase.invoke(
                        key = IndexCompilationCandlestick::class.informationKey(),
                        keyNamePath = IndexCompilationCandlestick.getKeyNamePath(),
                        value = CandlestickChartTickRequestValue(
                            commKey = commKey,
                            minuteInterval = 1
                        ).toJsonString(),
                        processingSteps = emptyList(),
                        strategy = IndexCompilationCandlestick.getCacheStrategy()
                    ).getOrThrow().filterIsInstance<IndexCompilationCandlestick>().sortedBy { it.index }

                    commKey to information
                }
            }
            val result = deferList.awaitAll()
                .toMap()
            val combineMap = synchronized(lockObj) {
                // A fetched series replaces the whole cached list for its key, including candles
                // the combiner built from realtime data; keys not fetched keep their entries.
                cacheMap.putAll(result)
                cacheMap.toMap()
            }
            onLatest(combineMap)
        }
    }
}
