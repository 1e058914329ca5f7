/*
 * Keeps the newest FuturesNightCalculation for each commodityId from realtime actions and pushes
 * copies of that map to an output channel. onReceive merges incoming items into cacheMap under
 * lockObj and then calls sendNewData, which throttles sends to one per 250 ms window. fetchLatest
 * loads the initKeys through GetTargetUseCase at construction, and again once subscription results
 * for all initKeys have arrived, merging remote items by the same newer-wins rule. Clear and Reset
 * empty the cache and emit an empty map, and Reset also restarts the subscription count. Any other
 * error cancels the whole scope.
 */
package com.privovio.publicfeature.additionalinformation.futuresnightcalculation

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import java.util.concurrent.TimeUnit

class FuturesNightCalculationConsumer(
    private val getTargetUseCase: GetTargetUseCase,
    private val initKeys: List<String>,
    outputChannel: SendChannel<in Map<String, FuturesNightCalculation>>,
    private val scope: CoroutineScope
) : Consumer {

    /**
     * Counts Subscribed and SubscribeFailed actions since construction or the last Reset, guarded
     * by lockObj.
     */
    private var receiveCount = 0

    /**
     * An in-projected channel can't be sent a Map, so it is cast to the invariant type; this
     * property shadows the constructor parameter.
     */
    @Suppress("UNCHECKED_CAST")
    private val outputChannel = outputChannel as SendChannel<Map<String, FuturesNightCalculation>>

    private var fetchJob: Job? = null
    private var sendJob: Job? = null

    override fun onReceive(action: RealtimeAction) {
        // Any exception thrown in a branch, including a rethrown OnError, lands in onFailure
        // below.
        kotlin.runCatching {
            when (action) {
                is OnInformation -> {
                    (action.information as? FuturesNightCalculation)?.let { information ->
                        var isChanged = false
                        synchronized(lockObj) {
                            val existData = cacheMap[information.commodityId]
                            when (existData) {
                                null -> {
                                    cacheMap[information.commodityId] = information
                                    isChanged = true
                                }

                                else -> {
                                    //只收比既有資料大的資料
                                    if (information > existData) {
                                        cacheMap[information.commodityId] = information
                                        isChanged = true
                                    }
                                }
                            }
                        }
                        if (isChanged) {
                            sendNewData()
                        }
                    }
                }

                is SubscribeFailed, is Subscribed -> {
                    var isRetry = false
                    synchronized(lockObj) {
                        // Uses == so the refetch runs once per cycle: with three initKeys only the
                        // third result fetches and a fourth does not. With no initKeys it never
                        // fires.
                        val currentRecCount = ++receiveCount
                        isRetry = currentRecCount == initKeys.size
                    }
                    if (isRetry) {
                        fetchLatest()
                    }
                }

                is OnError -> {
                    when (action.throwable) {
                        is WebSocketRetryFailedException -> {
                            // 重試失敗不視為錯誤
                        }

                        else -> throw action.throwable
                    }
                }

                Clear -> {
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    // send suspends, so it runs in a new coroutine instead of inside onReceive.
                    scope.launch {
                        outputChannel.send(emptyMap())
                    }
                }

                Reset -> {
                    synchronized(lockObj) {
                        receiveCount = 0
                        cacheMap.clear()
                        // Cancels a debounced send that is still waiting, so older data isn't
                        // emitted after the empty map.
                        sendJob?.cancel()
                    }
                    scope.launch {
                        // Unlike Clear, this uses trySend, which returns without suspending when
                        // the channel can't take the map.
                        outputChannel.trySend(emptyMap())
                    }
                }
            }
        }.onFailure {
            // Cancelling the scope also stops fetchJob, sendJob and anything else launched in it.
            scope.cancel(it.message ?: "", it)
        }
    }

    private var latestSendInterval = 0L
    private val lockObj = Any()
    /**
     * Each call replaces the pending send, because the new job first cancels the previous one, so
     * a burst collapses into one trailing send. For example, with the last send at 1000 and
     * updates at 1100 and 1200, the first job waits, is cancelled by the second, and the second
     * waits 50 ms and sends at 1250. The first update after construction finds latestSendInterval
     * at 0 and sends at once.
     */
    private fun sendNewData() {
        val lastSendJob = sendJob
        sendJob = scope.launch {
            lastSendJob?.cancel()
            val (needDelay, delayTime) = mutex.withLock {
                val nowTime = System.currentTimeMillis()
                // This is the time left in the 250 ms window since the last send. While some is
                // left the send waits that long, e.g. last at 1000 and now 1100 waits 150 ms.
                val remainingTime = DATA_UPDATE_DEBOUNCE_TIME_MILLIS - (nowTime - latestSendInterval)
                if (remainingTime > 0L) {
                    return@withLock true to remainingTime
                } else {
                    latestSendInterval = nowTime
                    return@withLock false to 0L
                }
            }
            if (needDelay) {
                delay(delayTime)
                // Records the real send time, so the next window starts from it.
                mutex.withLock { latestSendInterval = System.currentTimeMillis() }
            }

            // The map is copied under lockObj, so later updates can't change what was sent.
            val cloneList = synchronized(lockObj) {
                cacheMap.toMap()
            }
            outputChannel.send(cloneList)
        }
    }

    /**
     * Insertion-ordered by commodityId; read and written only inside synchronized(lockObj).
     */
    private val cacheMap = LinkedHashMap<String, FuturesNightCalculation>()
    /**
     * Serialises reads and writes of latestSendInterval across send coroutines.
     */
    private val mutex = Mutex()

    private fun fetchLatest() {
        // Only the newest fetch gets to merge and send.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            // All initKeys are requested as one JSON array with a one-minute Plus cache strategy.
            // A failure throws from getOrThrow in this coroutine before anything is merged or
            // sent. associateBy keeps the last item when a commodityId repeats.
            val remoteMap = getTargetUseCase.invoke(
                key = FuturesNightCalculation::class.informationKey(),
                keyNamePath = keyNamePath,
                value = JSONArray(initKeys).toString(),
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
            )
                .getOrThrow()
                .filterIsInstance<FuturesNightCalculation>()
                .associateBy { it.commodityId }

            //再與當前的cacheMap合併
            val cacheClone = synchronized(lockObj) {
                // Remote entries replace cached ones for the same commodityId only when newer.
                // Entries only in the cache stay.
                remoteMap.forEach { (id, remote) ->
                    val existData = cacheMap[id]
                    if (existData == null || remote > existData) {
                        cacheMap[id] = remote
                    }
                }
                cacheMap.toMap()
            }
            // Sent directly, outside the 250 ms throttle and without updating latestSendInterval.
            outputChannel.send(cacheClone)
        }
    }

    private val keyNamePath = listOf("Commodity", "CommKey")

    /**
     * This block sits after every property initializer, so lockObj, cacheMap, mutex and
     * keyNamePath already exist when fetchLatest runs. Moving it above them would touch
     * uninitialised fields.
     */
    init {
        fetchLatest()
    }

    companion object {
        /**
         * Minimum spacing in milliseconds between sends made by sendNewData.
         */
        private const val DATA_UPDATE_DEBOUNCE_TIME_MILLIS = 250L
    }
}
