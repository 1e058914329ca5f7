/*
 * Keeps the newest WarrantCalculation for each commKey from realtime actions and publishes copies
 * of that cache to a send channel. An incoming entry replaces the cached one only when compareTo
 * ranks it higher, and each accepted entry schedules a throttled send. A full fetch through the
 * use case runs on construction and again when the number of Subscribed and SubscribeFailed events
 * reaches the number of initial keys. Fetched results merge into the cache by the same rule. Clear
 * and Reset empty the cache and push an empty map, and Reset also restarts the event count and
 * cancels a pending send.
 */
package com.privovio.publicfeature.additionalinformation.warrantcalculation

import com.privovio.domain_additionalinformation.data.ProcessingStep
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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.WarrantCalculation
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
 * All channel work runs in coroutines launched on scope, so a failure that cancels scope also
 * stops later sends and fetches from this consumer.
 */
class WarrantCalculationConsumer constructor(
    private val getTargetUseCase: GetTargetUseCase,
    private val gson: Gson,
    private val initKeys: List<String>,
    outputChannel: SendChannel<Map<String, WarrantCalculation>>,
    private val scope: CoroutineScope
) : Consumer {

    internal val outputChannel: SendChannel<Map<String, WarrantCalculation>> = outputChannel

    /**
     * 存放已收到的資訊, by [WarrantCalculation.commKey]
     */
    internal val cacheMap = mutableMapOf<String, WarrantCalculation>()

    /**
     * 紀錄現階段接收到幾次 [Subscribed] 或 [SubscribeFailed] event
     * 次數等於 [initKeys] 的數量時, 使用 [getTargetUseCase] 抓取最新資料
     */
    private var receiveCount = 0

    /**
     * 所有加鎖的資源
     * 1. [cacheMap]
     * 2. [receiveCount]
     * 3. [sendJob]
     */
    internal val lockObj = Any()

    /**
     * Handles each action synchronously on the caller's thread. Throws inside the when reach
     * onFailure, which cancels the whole scope with the error as cause. Exceptions raised later
     * inside launched coroutines are not caught here.
     */
    override fun onReceive(action: RealtimeAction) {
        scope.runCatching {
            when (action) {
                is OnError -> {
                    // Only WebSocketRetryFailedException is swallowed; any other error is rethrown
                    // and tears down the scope.
                    when (action.throwable) {
                        is WebSocketRetryFailedException -> {
                            // no-op
                        }
                        else -> throw action.throwable
                    }
                }
                is OnInformation -> {
                    val info = action.information
                    // Information of any other type is ignored.
                    when (info) {
                        is WarrantCalculation -> {
                            /**
                             * 不為空時, 代表有新的資料進來
                             * 將新的資料放置到 cacheMap
                             */
                            var newInfo: WarrantCalculation? = info
                            // The lookup and put must be atomic against the fetch merge and
                            // against Clear and Reset, which touch the same map.
                            synchronized(lockObj) {
                                val current = cacheMap[info.commKey]
                                if (current == null) {
                                    cacheMap[info.commKey] = info
                                } else {
                                    // Only a strictly greater result wins, so an equal-ranked
                                    // repeat is dropped and triggers no send.
                                    val compareValue = info.compareTo(current)
                                    if (compareValue > 0) {
                                        cacheMap[info.commKey] = info
                                    } else {
                                        newInfo = null
                                    }
                                }
                            }

                            /**
                             * 只有新的資料有時, 才進行滙出至下游
                             */
                            newInfo?.let {
                                sendNewData()
                            }
                        }
                    }
                }
                is Subscribed, is SubscribeFailed -> {
                    /**
                     * 收到的次數等於 [initKeys] 的數量時, 接著去進行一次資料的取得.
                     */
                    val shouldFetchLatest = synchronized(lockObj) {
                        // Pre-increment: with three initKeys, the third event yields 3 and
                        // fetches, and a fourth yields 4 and does not. The fetch therefore runs
                        // once until Reset zeroes the count. With empty initKeys the count never
                        // equals 0, so only the init fetch runs.
                        ++receiveCount == initKeys.count()
                    }
                    if (shouldFetchLatest) {
                        fetchLatest()
                    }
                }
                Clear -> {
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    // send may suspend, so it runs in its own coroutine; unlike Reset, Clear keeps
                    // receiveCount and any pending sendJob.
                    scope.launch {
                        outputChannel.send(emptyMap())
                    }
                }
                Reset -> {
                    synchronized(lockObj) {
                        receiveCount = 0
                        cacheMap.clear()
                        sendJob?.cancel()
                    }
                    scope.launch {
                        // trySend does not suspend; if the channel cannot take the value right
                        // now, the empty map is dropped.
                        outputChannel.trySend(emptyMap())
                    }
                }
            }
            Unit
        }.onFailure { error ->
            scope.cancel(error.message.orEmpty(), error)
        }
    }

    /**
     * 最近一次有送出的時間
     */
    internal var latestSendInterval = 0L

    /**
     * protect [latestSendInterval]
     * 防止在 countdown 的時候, 有其他的資料要發送出去
     */
    internal val mutex = Mutex()

    /**
     * 抓取最新資料時的 key 路徑
     */
    private val keyNamePath = listOf("Commodity", "CommKey")

    /**
     * 負責詳細資料遞送的 [Job]
     * 用來取消前一次尚未完成的遞送
     */
    private var sendJob: Job? = null

    /**
     * 送出最新的資料至 [outputChannel]
     * 距離上次送出未滿 [DATA_UPDATE_DEBOUNCE_TIME_MILLIS] 時, 先延遲再送出
     */
    private fun sendNewData() {
        // The previous job is captured before being replaced, so the new coroutine can cancel it;
        // cancelling a job that already sent does nothing.
        val lastDeliverJob = sendJob
        sendJob = scope.launch {
            lastDeliverJob?.cancel()
            // Example: last send at 1000 ms and now 1100 ms gives a delta of 100, so the wait is
            // 150. With a delta of 250 or more, the time is stamped and the send is immediate.
            // Because the timestamp starts at 0, the first send is immediate.
            val (needToCountDown, remainCountDownTime) = mutex.withLock {
                val now = System.currentTimeMillis()
                val delta = now - latestSendInterval
                if (delta < DATA_UPDATE_DEBOUNCE_TIME_MILLIS) {
                    true to (DATA_UPDATE_DEBOUNCE_TIME_MILLIS - delta)
                } else {
                    latestSendInterval = now
                    false to 0L
                }
            }
            if (needToCountDown) {
                // If another update arrives during this wait, this job is cancelled before
                // stamping. The next job measures from the same old timestamp, so a burst
                // collapses into one send at the end of the window.
                delay(remainCountDownTime)
                mutex.withLock { latestSendInterval = System.currentTimeMillis() }
            }
            // The copy is taken after the wait, so it holds everything accepted meanwhile, and it
            // is not affected by later cache changes.
            val data = synchronized(lockObj) { cacheMap.toMap() }
            outputChannel.send(data)
        }
    }

    /**
     * 用來抓取最新資料的 [Job]
     */
    private var fetchJob: Job? = null

    /**
     * Placed after the fetchJob and keyNamePath initializers. If it came earlier, fetchJob's null
     * initializer would run afterwards and erase the launched job.
     */
    init {
        fetchLatest()
    }

    /**
     * 進行最新的資料抓取
     */
    private fun fetchLatest() {
        // Cancelling the earlier fetch means only the newest fetch result is merged and sent.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            val key = WarrantCalculation::class.informationKey()
            val value = gson.toJson(initKeys)
            val steps = emptyList<ProcessingStep>()
            val policy = CacheStrategy.Plus(1L, TimeUnit.MINUTES)
            // Both getOrThrow and the cast filter run inside the launched job. A failed result
            // throws there, outside onReceive's runCatching, and non-WarrantCalculation items are
            // dropped.
            val list = getTargetUseCase(key, keyNamePath, value, steps, policy)
                .getOrThrow()
                .mapNotNull { it as? WarrantCalculation }
                .associateBy { it.commKey }

            val data = synchronized(lockObj) {
                // Fetched entries replace cached ones only when compareTo shows them newer, as for
                // realtime updates; duplicate commKeys in the result keep the last one.
                list.forEach { (commKey, fetched) ->
                    val current = cacheMap[commKey]
                    if (current == null || fetched.compareTo(current) > 0) {
                        cacheMap[commKey] = fetched
                    }
                }
                // The copy is taken under the same lock, so it includes the merged entries and any
                // realtime entries already cached.
                cacheMap.toMap()
            }
            // This send skips the throttle and leaves latestSendInterval unchanged.
            outputChannel.send(data)
        }
    }

    /**
     * The 250 ms gap is read only by sendNewData; fetch, Clear and Reset sends ignore it.
     */
    companion object {
        /**
         * 只要是 [OnInformation] 就在滙出的時候進行頻率的檢查
         */
        private const val DATA_UPDATE_DEBOUNCE_TIME_MILLIS = 250L
    }
}
