/*
 * Keeps the latest virtual stock calculation per commodity id and pushes whole snapshots of that
 * cache to an output channel. Realtime actions arrive through onReceive. Information entries are
 * merged only when they are new or greater than the cached value, while Clear and Reset empty the
 * cache and emit an empty map. A snapshot fetch runs at construction and again once subscription
 * acknowledgments equal the number of initial keys, and it merges fetched entries by the same
 * newer-wins rule. Realtime sends are debounced to one per 250 ms through a mutex-guarded
 * timestamp, and lockObj guards the cache and counter shared with coroutines launched on scope.
 */
package com.privovio.publicfeature.additionalinformation.preopen.virtualstockcalculation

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualStockCalculation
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
 * Any unexpected failure in onReceive cancels the whole scope, which also stops every pending send
 * and fetch job launched here.
 */
class VirtualStockCalculationConsumer(
    private val getTargetUseCase: GetTargetUseCase,
    private val gson: Gson,
    private val initKeys: List<String>,
    outputChannel: SendChannel<Map<String, VirtualStockCalculation>>,
    private val scope: CoroutineScope
) : Consumer {

    companion object {
        /**
         * 資料更新 debounce 時間
         */
        private const val DATA_UPDATE_DEBOUNCE_TIME_MILLIS = 250L
    }

    /**
     * 資料更新到外部
     */
    private val outputChannel: SendChannel<Map<String, VirtualStockCalculation>> = outputChannel

    /**
     * 資料更新 job
     */
    private var sendJob: Job? = null

    /**
     * 最後一次送出時間(紀錄時間差)
     */
    private var latestSendInterval: Long = 0L

    /**
     * mutex 控制 [latestSendInterval] 存取
     */
    private val mutex = Mutex()

    /**
     * 資料初始化 job
     */
    private var fetchJob: Job? = null

    /**
     * 自訂鎖
     */
    private val lockObj = Any()

    /**
     * 資料快取
     *
     * key -> [commodityId]
     * value -> [VirtualStockCalculation]
     */
    private val cacheMap: LinkedHashMap<String, VirtualStockCalculation> = linkedMapOf()

    /**
     * 用來紀錄收到訊息數量
     */
    private var receiveCount = 0

    /**
     * commodityId 的內部路徑
     */
    private val keyNamePath = listOf("Commodity", "CommKey")

    init {
        // Runs before any action arrives, so the first snapshot does not wait for acknowledgments;
        // it reads the fields declared above, so it must stay after their initializers.
        fetchLatest()
    }

    override fun onReceive(action: RealtimeAction) {
        try {
            when (action) {
                is OnError -> {
                    val throwable = action.throwable
                    // Retry exhaustion is ignored and the cache is kept; any other error is
                    // rethrown into the catch below, which cancels the scope.
                    if (throwable is WebSocketRetryFailedException) {
                        // 重連失敗，不處理
                    } else {
                        throw throwable
                    }
                }

                is OnInformation -> {
                    val result = action.information as? VirtualStockCalculation
                    result?.let { data ->
                        val needUpdate = synchronized(lockObj) {
                            // The lookup and the write share one lockObj block, so they cannot
                            // interleave with fetchLatest's merge or with a Clear.
                            val existData = cacheMap[data.commodityId]
                            if (existData == null) {
                                cacheMap[data.commodityId] = data
                                true
                            } else if (data > existData) {
                                /**
                                 * 有較新的資料才塞資料
                                 */
                                cacheMap[data.commodityId] = data
                                true
                            } else {
                                // Older or equal data is dropped, and no send is scheduled for it.
                                false
                            }
                        }
                        if (needUpdate) {
                            // Called outside the lock because it only launches a coroutine, which
                            // takes the lock itself later.
                            sendNewData()
                        }
                    }
                }

                is Clear -> {
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    // The send runs in a coroutine because send may suspend and onReceive is not a
                    // suspending function.
                    scope.launch {
                        outputChannel.send(emptyMap())
                    }
                }

                is Reset -> {
                    synchronized(lockObj) {
                        receiveCount = 0
                        cacheMap.clear()
                        // Cancelling the pending send keeps a debounced snapshot of the old cache
                        // from arriving after the empty map. Zeroing the count lets the next round
                        // of acknowledgments trigger a refetch.
                        sendJob?.cancel()
                    }
                    scope.launch {
                        // trySend does not suspend, so the empty map is dropped if the channel
                        // cannot take it right now.
                        outputChannel.trySend(emptyMap())
                    }
                }

                is SubscribeFailed -> {
                    /**
                     * 訂閱失敗
                     */
                    val needInitData = synchronized(lockObj) {
                        receiveCount += 1
                        // Only the acknowledgment that makes the count equal initKeys.size returns
                        // true. Later ones overshoot the size and never refetch until Reset zeroes
                        // the count.
                        receiveCount == initKeys.size
                    }
                    if (needInitData) {
                        // Failed and successful subscriptions count alike, so the snapshot is
                        // refreshed once every initial key has answered either way.
                        fetchLatest()
                    }
                }

                is Subscribed -> {
                    /**
                     * 訂閱成功
                     */
                    val needInitData = synchronized(lockObj) {
                        receiveCount += 1
                        receiveCount == initKeys.size
                    }
                    if (needInitData) {
                        fetchLatest()
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Passing the throwable as the cause ends every coroutine in scope; a null message
            // becomes an empty string.
            scope.cancel(throwable.message.orEmpty(), throwable)
        }
    }

    /**
     * 送出最新資料
     */
    private fun sendNewData() {
        val previousJob = sendJob
        // Each new job cancels the one before it, so during a burst the earlier job is cancelled
        // while it waits in delay and only the latest snapshot goes out.
        sendJob = scope.launch {
            /**
             * 先取消前一次的更新Job
             */
            previousJob?.cancel()

            // Jobs read and write latestSendInterval one at a time under the mutex.
            val needWaitForSend = mutex.withLock {
                val millis = System.currentTimeMillis()
                /**
                 * 這次與上次傳送時間差
                 */
                val intervalMillis = millis - latestSendInterval
                // Example: last send at 1000 ms and now 1100 ms gives 100 < 250, so this send
                // waits the remaining 150 ms; at 1300 ms, 300 >= 250 sends at once.
                val needWaitForSend =
                    intervalMillis < DATA_UPDATE_DEBOUNCE_TIME_MILLIS
                if (needWaitForSend) {
                    /**
                     * 還在 debounce 時間內，
                     * return true 準備 delay 延遲時間
                     */
                    true to (DATA_UPDATE_DEBOUNCE_TIME_MILLIS - intervalMillis)
                } else {
                    /**
                     * 距離上次送出資料時間超過 [DATA_UPDATE_DEBOUNCE_TIME_MILLIS]
                     * 馬上送出
                     */
                    latestSendInterval = millis
                    false to 0L
                }
            }
            // The first element says whether to wait, and the second says how many milliseconds
            // remain of the 250 ms window.
            if (needWaitForSend.first) {
                /**
                 * 需要 delay 延遲送出
                 */
                delay(needWaitForSend.second)
                mutex.withLock {
                    // The stamp is taken after the delay, so the next window is measured from this
                    // send.
                    latestSendInterval = System.currentTimeMillis()
                }
            }

            val map = synchronized(lockObj) {
                // Copying under lockObj gives the channel a snapshot that later updates cannot
                // change.
                cacheMap.toMap()
            }
            // This suspends until the channel accepts the map, and a later job's cancel can still
            // stop it here.
            outputChannel.send(map)
        }
    }

    /**
     * 初始指定股票
     */
    private fun fetchLatest() {
        // Cancelling the running fetch leaves only the newest request alive.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            // initKeys are sent as a JSON array and results are cached for one minute. getOrThrow
            // turns a failed result into an exception that ends this coroutine and does not reach
            // onReceive's catch.
            val dataList = getTargetUseCase.invoke(
                key = VirtualStockCalculation::class.informationKey(),
                keyNamePath = keyNamePath,
                value = gson.toJson(initKeys),
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES),
            ).getOrThrow()
                .filterIsInstance<VirtualStockCalculation>()
                .associateBy { it.commodityId }

            // Merging and copying in one lock keeps realtime updates from slipping in between.
            val map = synchronized(lockObj) {
                // Fetched entries replace cached ones only when they are newer, as for realtime
                // updates.
                dataList.forEach { (id, fetched) ->
                    val current = cacheMap[id]
                    if (current == null || fetched > current) cacheMap[id] = fetched
                }
                cacheMap.toMap()
            }
            // This send skips the debounce and leaves latestSendInterval untouched, so a realtime
            // send may follow right after it.
            outputChannel.send(map)
        }
    }
}
