/*
 * Keeps the newest IndexCalculation for each commodity id and sends snapshots of them to an output
 * channel. Building the consumer starts a fetch of current data. Realtime actions then arrive
 * through onReceive, which merges newer entries into the shared cache and refetches when the
 * number of subscribe outcomes reaches the number of initial keys. It also empties the cache on
 * Clear or Reset. Merges go out through sendNewData, which spaces sends at least 250 ms apart.
 * lockObj guards the cache and the counter, the mutex guards the last send time, and a failure
 * inside onReceive cancels the shared scope.
 */
package com.privovio.publicfeature.additionalinformation.indexcalculation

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray

class IndexCalculationConsumer(
    private val getTargetUseCase: GetTargetUseCase,
    private val initKeys: List<String>,
    private val outputChannel: SendChannel<Map<String, IndexCalculation>>,
    private val scope: CoroutineScope
) : Consumer {

    /**
     * Monitor for cacheMap and receiveCount; Reset also holds it while cancelling sendJob.
     */
    private val lockObj = Object()
    private val cacheMap = mutableMapOf<String, IndexCalculation>()
    /**
     * Counts Subscribed and SubscribeFailed actions since the last Reset; with three initial keys
     * the third outcome triggers a refetch and a fourth does nothing.
     */
    private var receiveCount = 0
    private var fetchJob: Job? = null
    private var sendJob: Job? = null

    private val mutex: Mutex = Mutex()
    /**
     * Wall-clock time in ms of the last recorded send; starting at 0 lets the first debounced send
     * go out at once.
     */
    private var latestSendInterval: Long = 0L

    /**
     * Passed unchanged to getTargetUseCase along with initKeys encoded as a JSON array.
     */
    private val keyNamePath = listOf("Commodity","CommKey")

    init {
        // Starts the first fetch as soon as the consumer is built, before any realtime action
        // arrives.
        fetchLatest()
    }

    override fun onReceive(action: RealtimeAction) {
        try {
            when (action) {
                is OnInformation -> {
                    val info = action.information as? IndexCalculation
                    if (info != null) {
                        // Comparing and storing under one lock means two concurrent updates for
                        // the same id are judged one after the other; an equal or older entry is
                        // dropped and nothing is sent.
                        val isUpdate = synchronized(lockObj) {
                            run {
                                val last = cacheMap[info.commodityId]
                                if (last == null) {
                                    cacheMap[info.commodityId] = info
                                    true
                                } else {
                                    if (info > last) {
                                        cacheMap[info.commodityId] = info
                                        true
                                    } else {
                                        false
                                    }
                                }
                            }
                        }

                        if (isUpdate) {
                           sendNewData()
                        }
                    }
                }
                is Subscribed, is SubscribeFailed -> {
                    val isSee = synchronized(lockObj) {
                        receiveCount += 1
                        receiveCount == initKeys.size
                    }
                    if (isSee) {
                        // The refetch is launched outside the lock, so the lock is not held while
                        // fetchJob is replaced.
                        fetchLatest()
                    }
                }
                is OnError -> {
                    // WebSocketRetryFailedException is ignored; any other error is rethrown so the
                    // catch below cancels the scope.
                    if (action.throwable !is WebSocketRetryFailedException) {
                        throw action.throwable
                    }
                }
                is Clear -> {
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    // The empty map is sent from a coroutine because send can suspend and
                    // onReceive is not a suspend function.
                    scope.launch {
                        outputChannel.send(emptyMap())
                    }
                }
                is Reset -> {
                    synchronized(lockObj) {
                        // Zeroing the counter lets the next round of subscribe outcomes trigger
                        // another fetch, and cancelling sendJob stops a pending debounced
                        // snapshot.
                        receiveCount = 0
                        cacheMap.clear()

                        sendJob?.cancel()
                    }
                    scope.launch {
                        outputChannel.trySend(emptyMap())
                    }
                }
            }
        } catch (e: Throwable) {
            // Cancelling the shared scope stops fetchJob, sendJob and every other coroutine
            // running in it.
            scope.cancel(e.message ?: "", e)
        }
    }

    /**
     * 有新資料來源時，要發射通知
     * 以下功能：
     * 1. 間隔處理
     * 2. 避免短時間發射多次
     * 3. 利用 Mutex 鎖住，解決通報中以及通報後再探索的問題點
     * 4. 取消上一次且若整體尚未結束，則也會停止尚未執行結束的 Job
     */
    private fun sendNewData() {
        // The previous job is captured before it is replaced so that the new coroutine can cancel
        // it; in a burst of calls, only the latest call's snapshot is sent.
        val lastSendJob = sendJob
        sendJob = scope.launch {
            lastSendJob?.cancel()
            // If 250 ms or more have passed since the recorded time, the snapshot is sent at once
            // and the time is recorded. Otherwise it waits the remaining time and then records it,
            // e.g. last send 100 ms ago means a 150 ms wait.
            val shouldDelay = mutex.withLock {
                val currentTime = System.currentTimeMillis()
                val delayTime = currentTime - latestSendInterval
                if (delayTime >= DATA_UPDATE_DEBOUNCE_TIME_MILLIS) {
                    latestSendInterval = currentTime
                    false to 0L
                } else {
                    true to (DATA_UPDATE_DEBOUNCE_TIME_MILLIS - delayTime)
                }
            }
            val (should, delayTime) = shouldDelay
            if (should) {
                // A later call can cancel this job while it waits, so a snapshot that does go out
                // is taken after the delay and includes every merge made in the meantime.
                delay(delayTime)
                mutex.withLock {
                    latestSendInterval = System.currentTimeMillis()
                }
            }

            // Copying under lockObj gives the channel a separate map that later merges do not
            // change.
            val dataMap = synchronized(lockObj) {
                cacheMap.toMap()
            }

            outputChannel.send(dataMap)
        }
    }

    /**
     * 拿最新資料
     * 拿最新的同時，也會開始通知更新data狀況
     */
    private fun fetchLatest() {
        // Cancels an earlier fetch that is still running, so only the latest fetch merges into the
        // cache.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            // getOrThrow turns a failed result into an exception inside this coroutine; nothing
            // here catches it.
            val result = getTargetUseCase(IndexCalculation::class.informationKey(), keyNamePath, JSONArray(initKeys).toString(), emptyList(), CacheStrategy.Plus(1L, TimeUnit.MINUTES)).getOrThrow()

            synchronized(lockObj) {
                // A fetched entry replaces a cached one only when it compares greater, as in
                // onReceive. Ids missing from the result are kept.
                result.filterIsInstance<IndexCalculation>().associateBy { it.commodityId }.forEach { (id, fetched) ->
                    val last = cacheMap[id]
                    if (last == null || fetched > last) cacheMap[id] = fetched
                }
                cacheMap.toMap()
            }.also { dataMap ->
                outputChannel.send(dataMap)
            }
        }
    }

    companion object {
        /**
         * Minimum spacing in ms between sends from sendNewData; fetchLatest, Clear and Reset send
         * without waiting.
         */
        private const val DATA_UPDATE_DEBOUNCE_TIME_MILLIS = 250L
    }
}
