/*
 * Keeps a per-commodity cache of StockCalculation values and pushes full snapshots of it to
 * outputChannel. Construction starts a fetch of current values for initKeys through
 * getTargetUseCase, and onReceive then updates, clears or refetches the cache as realtime actions
 * arrive. A realtime entry that is newer than the cached one replaces it under lockObj and
 * schedules a debounced send, which fires at most once per 250 ms window. An OnError carrying
 * anything but WebSocketRetryFailedException, or any other exception thrown in onReceive, cancels
 * the whole scope.
 */
package com.privovio.publicfeature.additionalinformation.stockcalculation

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.comsumer.Clear
import com.privovio.publicfeature.additionalinformation.common.comsumer.Consumer
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnError
import com.privovio.publicfeature.additionalinformation.common.comsumer.OnInformation
import com.privovio.publicfeature.additionalinformation.common.comsumer.RealtimeAction
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.comsumer.SubscribeFailed
import com.privovio.publicfeature.additionalinformation.common.comsumer.Subscribed
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 消費資料的調度員
 *
 * @property getTargetUseCase 對外使用的 usecase。
 * @property gson json 利器。
 * @property initKeys 訂閱的組別代號。
 */
class StockCalculationConsumer(
    private val getTargetUseCase: GetTargetUseCase,
    private val gson: Gson,
    private val initKeys: List<String>,
    private val outputChannel: SendChannel<Map<String, StockCalculation>>,
    private val scope: CoroutineScope
) : Consumer {

    /**
     * 做為更新資料的鎖。
     */
    private val lockObj = Any()

    /**
     * 資料快取處。
     */
    private val cacheMap = mutableMapOf<String, StockCalculation>()

    /**
     * 計算最上層物件屬於商品的 key path。
     */
    private val keyNamePath = listOf("Commodity", "CommKey")

    /**
     * 接收初始化資料的計數。
     */
    private var receiveCount = 0

    /**
     * 保護送出時間計算的鎖。
     */
    private val mutex = Mutex()

    /**
     * 最後一次送出資料的時間。
     */
    private var latestSendInterval = 0L

    /**
     * 傳送即時資料的 job。
     */
    private var sendJob: Job? = null

    /**
     * 拉取最新資料的 job。
     */
    private var fetchJob: Job? = null

    init {
        // Runs on construction, so a first snapshot is requested before any subscription reply
        // arrives.
        fetchLatest()
    }

    override fun onReceive(action: RealtimeAction) {
        try {
            when (action) {
                is OnInformation -> {
                    val stockCalculation = action.information
                        .let { it as? StockCalculation }
                        ?: return
                    // The block yields true only when the cache changed, and only then is a send
                    // scheduled.
                    synchronized(lockObj) {
                        // 檢查是否比較新的資料。
                        val old = cacheMap[stockCalculation.commodityId]
                        when (old) {
                            null -> {
                                cacheMap[stockCalculation.commodityId] = stockCalculation
                                true
                            }

                            else -> {
                                // Uses StockCalculation's compareTo, so an entry that is equal to
                                // or older than the cached one is dropped without a send.
                                when (stockCalculation > old) {
                                    false -> false

                                    true -> {
                                        cacheMap[stockCalculation.commodityId] = stockCalculation
                                        true
                                    }
                                }
                            }
                        }
                    }.takeIf {
                        it
                    }?.run {
                        // 送出最新資料。
                        sendNewData()
                        return
                    }
                }

                /**
                 * 初始化資料。
                 */
                is Subscribed,
                is SubscribeFailed -> {
                    synchronized(lockObj) {
                        // Counts each Subscribed or SubscribeFailed reply, and refetches only when
                        // the count equals initKeys.size exactly. For example, with three keys the
                        // third reply triggers it, and later replies push the count past three, so
                        // no refetch happens until Reset zeroes it.
                        val isReady = ++receiveCount == initKeys.size
                        isReady
                    }.takeIf { it }?.run {
                        fetchLatest()
                    }
                }

                Clear -> {
                    // 清除本地快取資料。
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    // onReceive is not suspending, so the empty snapshot is sent from a coroutine,
                    // where send may wait for channel room.
                    scope.launch {
                        outputChannel.send(mapOf())
                    }
                    return
                }

                Reset -> {
                    // 清除所有跟此 consumer 有關的資料。
                    synchronized(lockObj) {
                        receiveCount = 0
                        cacheMap.clear()
                        // Drops any debounced send still waiting, so it does not follow the empty
                        // map.
                        sendJob?.cancel()
                    }
                    scope.launch {
                        // Unlike Clear, trySend does not suspend, and the empty map is dropped if
                        // the channel is full or closed.
                        outputChannel.trySend(mapOf())
                    }
                    return
                }

                is OnError -> when (action.throwable is WebSocketRetryFailedException) {
                    // Rethrown so the catch below cancels the scope, while retry failures are
                    // ignored.
                    false -> throw action.throwable
                    true -> return
                }
            }
        } catch (e: Throwable) {
            // 發生錯誤時取消整個 scope。
            scope.cancel(e.message ?: "", e)
        }
    }

    /**
     * 傳送新資料。
     */
    private fun sendNewData() {
        val lastSendJob = sendJob
        // Each call replaces the previous send job and cancels it from inside the new one, so a
        // burst of updates collapses into one send of the latest cache.
        sendJob = scope.launch {
            lastSendJob?.cancel()
            // The mutex serialises reads and writes of latestSendInterval between overlapping send
            // jobs. The resulting pair holds whether to wait and for how long.
            mutex.lock()
            val data = try {
                val currentSendTime = System.currentTimeMillis()
                val sendInterval =
                    currentSendTime - latestSendInterval
                // Sends at once only when at least 250 ms have passed since the last send, and
                // records the time. Otherwise it waits for the rest of the window. For example, a
                // last send 100 ms ago gives a 150 ms wait, and the time is recorded after it.
                when (sendInterval >= DATA_UPDATE_DEBOUNCE_TIME_MILLIS) {
                    true -> {
                        latestSendInterval = currentSendTime
                        false to 0L
                    }

                    else -> true to (DATA_UPDATE_DEBOUNCE_TIME_MILLIS - sendInterval)
                }
            } finally {
                mutex.unlock()
            }
            val isDelay = data.first
            val time = data.second
            when (isDelay) {
                true -> {
                    // latestSendInterval is only updated after the wait, so a newer job measures
                    // from the same last send. For example, with a send at 0 and updates at 100
                    // and 200, the first job waits 150 but is cancelled at 200, and the second
                    // waits 50 and sends at 250.
                    delay(time)
                    mutex.withLock {
                        latestSendInterval = System.currentTimeMillis()
                    }
                }
                else -> Unit
            }
            // The copy is taken under lockObj, so the sent map cannot change while onReceive
            // mutates cacheMap.
            val datas = synchronized(lockObj) {
                cacheMap.toMap()
            }
            outputChannel.send(datas)
        }
    }

    /**
     * 更新本地快取資料。
     */
    private fun fetchLatest() {
        // Cancelling the earlier fetch keeps two fetches from writing and sending out of order.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            // A failed result throws inside this coroutine, outside onReceive's catch.
            getTargetUseCase
                .invoke(
                    key = StockCalculation::class.informationKey(),
                    keyNamePath = keyNamePath,
                    value = gson.toJson(initKeys),
                    processingSteps = listOf(),
                    strategy = CacheStrategy.Plus(
                        duration = 1,
                        timeUnit = TimeUnit.MINUTES
                    )
                ).getOrThrow().filterIsInstance<StockCalculation>().associateBy {
                    // Results are keyed by commodityId, and associateBy keeps the last entry when
                    // two share an id.
                    it.commodityId
                }.run {
                    synchronized(lockObj) {
                        // Merges the results, so cached commodities missing from the result are
                        // kept; a fetched entry replaces a cached one only when it is newer.
                        forEach { (id, fetched) ->
                            val old = cacheMap[id]
                            if (old == null || fetched > old) cacheMap[id] = fetched
                        }
                        cacheMap.toMap()
                    }
                }.run {
                    // Sends the whole merged cache as one snapshot.
                    outputChannel.send(this)
                }
        }
    }

    companion object {
        /**
         * The minimum gap between two sends made by sendNewData.
         */
        private const val DATA_UPDATE_DEBOUNCE_TIME_MILLIS = 250L
    }
}
