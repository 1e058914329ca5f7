/*
 * Keeps a per-commodity cache of index candlestick lists, filled by a bulk fetch for initKeys and
 * then updated from realtime actions, and pushes copies of it to onLatest. A fetch starts at
 * construction and again once the count of Subscribed and SubscribeFailed actions reaches the size
 * of initKeys. Each IndexCalculation is merged into the cache through the combiner under lockObj,
 * then scheduleSendData throttles the output to the 500 ms interval. Any failure while handling an
 * action cancels the whole scope.
 */
package com.privovio.publicfeature.additionalinformation.indexcandlestick

import com.privovio.domain_additionalinformation.data.ProcessingStep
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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * 更新指數資訊
 */
class IndexCandlestickConsumer(
    internal val getMultipleUseCase: GetMultipleUseCase,
    private val initKeys: List<String>,
    private val scope: CoroutineScope,
    private val onLatest:(Map<String,List<IndexCandlestick>>) -> Unit,
) :Consumer{
    companion object{
        //資料更新間隔 最低
        private val OUTPUT_INTERVAL_LIMIT = TimeUnit.MILLISECONDS.toMillis(500L)
    }

    /**
     * Merges an incoming calculation into the cached list for one commodity.
     */
    private val combiner = IndexCandlestickCombinerImpl()

    //存取快取資料用的鎖
    private val lockObj = Any()

    //儲存websocket訂閱後進來的資料
    private val cacheMap = LinkedHashMap<String, List<IndexCandlestick>>()

    //websocket 進來後送資料時最低更新間隔 會用到mutex所以用互斥鎖
    private val mutex = Mutex()

    /**
     * Counts subscription results since the last Reset and is guarded by lockObj.
     */
    private var receiveCount = 0

    //最後一次資料輸出時間
    private var latestSendTimeInterval :Long = 0
    /**
     * Only one initial fetch runs at a time, because each fetchLatest call cancels the previous
     * one.
     */
    private var fetchJob: Job? = null
    /**
     * The pending throttled send, which is cancelled by Reset and by every new schedule.
     */
    private var outputJob: Job? = null

    /**
     * A fetch starts right away, before any subscription result arrives.
     */
    init {
        //先取的初始資料
        fetchLatest()
    }

    /**
     * Any Throwable raised here, including rethrown OnError causes, cancels the scope, which also
     * stops the fetch and send jobs launched in it.
     */
    override fun onReceive(action: RealtimeAction) {
        try {
            when(action){
                is Clear ->{
                    //清除所有快取資料
                    synchronized(lockObj){
                        cacheMap.clear()
                    }
                    // receiveCount is left as is, so a Clear does not restart the subscription
                    // count.
                    onLatest(emptyMap())
                }
                is Reset ->{
                    // The cache is kept, but listeners still get an empty map, and the next send
                    // is not throttled because the timestamp is zero.
                    synchronized(lockObj){
                        receiveCount = 0
                        latestSendTimeInterval = 0
                        outputJob?.cancel()
                    }
                    onLatest(emptyMap())
                }
                is Subscribed,is SubscribeFailed ->{
                    //訂閱成功或訂閱失敗的數量等於訂閱數量才抓初始資料
                    val doFetchLatest = synchronized(lockObj){
                        // With three initKeys, the third result triggers a fetch; a fourth one
                        // does not, because the check is equality and not greater-or-equal.
                        ++receiveCount == initKeys.size
                    }

                    if (doFetchLatest) {
                        fetchLatest()
                    }
                }
                is OnInformation ->{
                    // Information that is not an IndexCalculation is ignored by leaving onReceive.
                    val indexCalculation = action.information as? IndexCalculation ?: return
                    //定義資料處理
                    synchronized(lockObj) {
                        val cache = cacheMap[indexCalculation.commodityId]
                        // The second argument is 1, the same value the fetch uses as
                        // minuteInterval, and cache is null for the first update of a commodity.
                        val mergedList = combiner.update(
                            indexCalculation.commodityId,
                            1,
                            cache,
                            indexCalculation
                        )
                        // Only the IndexCandlestick items of the merged result are kept, and they
                        // replace the commodity's entry.
                        cacheMap[indexCalculation.commodityId] = mergedList.filterIsInstance<IndexCandlestick>()
                    }
                    //定義送資料 需要定義資料更新間隔
                    scheduleSendData()
                }
                is OnError ->{
                    //不處理重試失敗例外 其他例外往外丟
                    if (action.throwable !is WebSocketRetryFailedException) throw action.throwable
                }
            }
        } catch (e: Throwable) {
            scope.cancel(
                message = e.message.orEmpty(),
                cause = e
            )
        }
    }

    /**控制資料送出頻率*/
    private fun scheduleSendData() {
        // Cancelling the earlier job means a burst of updates produces one send carrying the
        // newest cache.
        outputJob?.cancel()
        outputJob = scope.launch {
            // The mutex guards the check and the update of the timestamp, because several send
            // coroutines may run this code.
            val (needDelay, delayTime) = mutex.withLock {
                val now = System.currentTimeMillis()
                val delayTime = now - latestSendTimeInterval
                // For example, if the last send was at 1000 and data arrives at 1200, the elapsed
                // time is 200, so the send is delayed by 300 and goes out at about 1500.
                if (delayTime >= OUTPUT_INTERVAL_LIMIT) {
                    //間隔時間大於快取時間限制 重新計算間隔
                    latestSendTimeInterval = now
                    Pair(false, 0L)
                } else {
                    //小於 以距下次可輸出的剩餘時間延遲
                    Pair(true, OUTPUT_INTERVAL_LIMIT - delayTime)
                }
            }
            if (needDelay) {
                //需要delay 則延遲一段時間
                delay(delayTime)
                mutex.withLock {
                    latestSendTimeInterval = System.currentTimeMillis()
                }
            }
            // The cache is copied under the lock, so onLatest gets a map that later merges do not
            // change.
            val cache = synchronized(lockObj) {
                cacheMap.toMap()
            }
            onLatest(cache)
        }
    }

    private fun fetchLatest() {
        fetchJob?.cancel()
        // Each key is fetched concurrently; if getOrThrow fails for any key, awaitAll throws and
        // no map is sent.
        fetchJob = scope.launch {
            //取初始資料
            val resultMap = initKeys
                .map { commKey ->
                    async {
                        //以集合讀取商品K線
                        val qKey = IndexCandlestick::class.informationKey()
                        val qKeyPath = IndexCandlestick.keyNamePath
                        val key = CandlestickChartTickRequestValue(commKey = commKey, minuteInterval = 1).toJsonString()
                        val steps = listOf<ProcessingStep>()
                        // The candles for each key are sorted by ascending index.
                        commKey to getMultipleUseCase.invoke(
                            key = qKey,
                            keyNamePath = qKeyPath,
                            value = key,
                            processingSteps = steps,
                            strategy = IndexCandlestick.cacheStrategy
                        ).getOrThrow().filterIsInstance<IndexCandlestick>().sortedBy { it.index }
                    }
                }.awaitAll().toMap()

            //合併初始資料並取快取
            val updatedMap = synchronized(lockObj) {
                // Fetched lists overwrite the cached entries for the same keys, which includes
                // entries merged from realtime data while the fetch was running; other keys are
                // kept.
                cacheMap.putAll(resultMap)
                cacheMap.toMap()
            }
            //送給外面資料
            onLatest(updatedMap)
        }
    }
}
