/*
 * Keeps a per-commodity cache of EmergingStockCalculation values, merged from realtime actions and
 * from fetches, and sends snapshots of it to the output channel. onReceive applies realtime
 * actions under lockObj. It stores an item only when it is new or compares greater than the cached
 * one, then calls sendNewData, which sends at most once per 250 ms window. fetchLatest runs at
 * construction and again once every initial key has reported Subscribed or SubscribeFailed, and
 * merges fetched results into the same cache. Clear and Reset empty the cache and emit an empty
 * map; any other error cancels the whole scope.
 */
package com.privovio.publicfeature.additionalinformation.emergingstockcalculation

import androidx.annotation.VisibleForTesting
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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

class EmergingStockCalculationConsumer(
    private val getTargetUseCase: GetTargetUseCase,
    private val gson: Gson,
    private val initKeys: List<String>,
    outputChannel: SendChannel<Map<String, EmergingStockCalculation>>,
    private val scope: CoroutineScope,
) : Consumer {
    /**
     * Passed to getTargetUseCase together with initKeys serialized as JSON.
     */
    private val keyNamePath = listOf("Commodity", "CommKey")

    private val outputChannel: SendChannel<Map<String, EmergingStockCalculation>> =
        outputChannel

    /**
     * Held so that each fetchLatest call cancels the previous fetch before starting a new one.
     */
    private var fetchJob: Job? = null

    /**
     * The pending send from sendNewData; the next send cancels it, and so does Reset.
     */
    private var sendJob: Job? = null

    /**
     * Guards cacheMap and receiveCount, which are touched both by onReceive callers and by
     * coroutines in scope.
     */
    private val lockObj = Any()
    /**
     * Incremented before the comparison, so with 3 keys the third subscription result triggers a
     * fetch; later results go past the size and trigger nothing until Reset sets it back to 0.
     */
    private var receiveCount = 0

    @VisibleForTesting
    internal val cacheMap = mutableMapOf<String, EmergingStockCalculation>()

    /**
     * Serializes the reads and writes of latestSendInterval across send coroutines.
     */
    @VisibleForTesting
    internal val mutex = Mutex()

    companion object {
        private const val DATA_UPDATE_DEBOUNCE_TIME_MILLIS = 250L
    }

    /**
     * Time of the last send or the planned next send; starting at 0 means the first send is not
     * delayed.
     */
    private var latestSendInterval = 0L

    init {
        // Fetches once on construction, before any subscription result arrives.
        fetchLatest()
    }

    override fun onReceive(action: RealtimeAction) {
        try {
            when (action) {
                is OnInformation -> {
                    // Information of any other type fails the safe cast and is ignored.
                    val data = action.information as? EmergingStockCalculation
                    data?.let {
                        // An item compared equal or older is dropped and causes no send.
                        val isUpToDate = synchronized(lockObj) {
                            val current = cacheMap[data.commodityId]
                            if (current == null) {
                                cacheMap[data.commodityId] = data
                                true
                            } else {
                                if (data.compareTo(current) > 0) {
                                    cacheMap[data.commodityId] = data
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                        if (isUpToDate) {
                            sendNewData()
                        } else {
                            // 資料沒有比較新, do nothing
                        }
                    }
                }

                is Subscribed, is SubscribeFailed -> {
                    val isAllSubscribed: Boolean = synchronized(lockObj) {
                        ++receiveCount == initKeys.size
                    }
                    if (isAllSubscribed) fetchLatest()
                }

                // Clear leaves receiveCount untouched, so subscription progress is kept.
                Clear -> {
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    // 發送 empty data
                    scope.launch {
                        // send suspends until the channel accepts, so it runs in a new coroutine
                        // to keep onReceive from blocking.
                        outputChannel.send(emptyMap())
                    }
                }

                Reset -> {
                    synchronized(lockObj) {
                        receiveCount = 0
                        cacheMap.clear()
                        // Cancelling the pending send stops it from emitting a snapshot after this
                        // reset.
                        sendJob?.cancel()
                    }
                    scope.launch {
                        // 發送 empty data
                        outputChannel.trySend(emptyMap())
                    }
                }

                is OnError -> {
                    // Only WebSocketRetryFailedException is swallowed; any other throwable is
                    // rethrown into the catch below.
                    when (val throwable = action.throwable) {
                        is WebSocketRetryFailedException -> {
                            // 一直失敗 不知道該幹嘛
                        }

                        else -> throw throwable
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Cancelling scope also stops fetchJob and sendJob, so this consumer emits nothing
            // further.
            scope.cancel(throwable.message.orEmpty(), throwable)
        }
    }

    private fun sendNewData() {
        val lastSendJob = sendJob
        sendJob = scope.launch {
            // The previous send is cancelled only once this coroutine starts, so when several
            // calls land inside one window only the newest one emits.
            lastSendJob?.cancel()
            // Inside the 250 ms window the wait is the rest of the window, and latestSendInterval
            // moves to the planned send time. Example: last send at 1000, call at 1100, so it
            // waits 150 ms.
            var (shouldDelay, delayTime) = mutex.withLock {
                val currentTime = System.currentTimeMillis()
                val intervalTime = currentTime - latestSendInterval
                if (intervalTime >= DATA_UPDATE_DEBOUNCE_TIME_MILLIS) {
                    latestSendInterval = currentTime
                    Pair(false, 0L)
                } else {
                    val shouldDelay = true
                    // A negative interval means a send is already planned; waiting -intervalTime
                    // lands on that time. Example: planned at 1250, call at 1200, interval -50, so
                    // it waits 50 and the plan stays at 1250.
                    val delayTime = if (intervalTime < 0) -intervalTime else DATA_UPDATE_DEBOUNCE_TIME_MILLIS - intervalTime
                    latestSendInterval = currentTime + delayTime
                    Pair(shouldDelay, delayTime)
                }
            }

            if (shouldDelay) {
                delay(delayTime)
            }
            // The snapshot is taken after the delay, so it includes updates that arrived during
            // the wait.
            val data = synchronized(lockObj) {
                cacheMap.toMap()
            }
            outputChannel.send(data)
        }
    }

    private fun fetchLatest() {
        // 取消不必要的 api 呼叫
        fetchJob?.cancel()
        fetchJob = scope.launch {
            getTargetUseCase(
                key = EmergingStockCalculation::class.informationKey(),
                keyNamePath = keyNamePath,
                value = gson.toJson(initKeys),
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
            )
                .getOrThrow()
                .filterIsInstance<EmergingStockCalculation>()
                .associateBy {
                    it.commodityId
                }
                .run {
                    val fullData: Map<String, EmergingStockCalculation> = synchronized(lockObj) {
                        // Fetched entries replace realtime entries for the same commodityId
                        // only when compareTo shows they are newer.
                        forEach { (id, fetched) ->
                            val current = cacheMap[id]
                            if (current == null || fetched.compareTo(current) > 0) cacheMap[id] = fetched
                        }
                        cacheMap.toMap()
                    }
                    // Sends the whole merged cache, not just the fetched entries.
                    outputChannel.send(fullData)
                }
        }
    }
}
