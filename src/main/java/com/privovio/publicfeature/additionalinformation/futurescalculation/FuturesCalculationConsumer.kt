/*
 * Keeps a per-commodity cache of FuturesCalculation values and pushes copies of it to
 * outputChannel, merging a one-shot fetch with realtime actions. Construction starts a fetch of
 * initKeys through getTargetUseCase. Once as many Subscribed or SubscribeFailed actions have
 * arrived as there are initKeys, the fetch runs again. A realtime update that is new, or that
 * compares greater than the cached entry, triggers sendNewData, which lets a send through at most
 * once per 250 ms. lockObj guards cacheMap and receiveCount across threads, while mutex guards the
 * last-send time inside coroutines.
 */
package com.privovio.publicfeature.additionalinformation.futurescalculation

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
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

class FuturesCalculationConsumer(
    private val getTargetUseCase: GetTargetUseCase,
    private val initKeys: List<String>,
    internal val outputChannel: SendChannel<Map<String, FuturesCalculation>>,
    private val scope: CoroutineScope,
) : Consumer {

    /**
     * Before starting a new fetch, fetchLatest cancels the job held here.
     */
    private var fetchJob: Job? = null
    /**
     * Holds the pending send job. Reset cancels it, and each sendNewData call replaces it with a
     * new job that cancels the old one.
     */
    private var sendJob: Job? = null


    /**上次發送資料的時間(毫秒)*/
    internal var latestSendInterval: Long = 0
    /**
     * Counts subscription acknowledgements since construction or the last Reset, under lockObj.
     */
    private var receiveCount = 0


    /**
     * Monitor for cacheMap and receiveCount, held only for in-memory steps and never across a
     * suspension.
     */
    internal val lockObj = Object()

    /**快取的資料*/
    internal val cacheMap: MutableMap<String, FuturesCalculation> = linkedMapOf()

    /**
     * 保護上次發送時間的Mutex
     */
    internal val mutex = Mutex()

    private val keyNamePath: List<String> = listOf("Commodity", "CommKey")

    companion object {

        /**
         * 資料更新Debounce時間，250毫秒(4fps)
         */
        private const val DATA_UPDATE_DEBOUNCE_TIME_MILLIS = 250L
    }

    init {
        fetchLatest()
    }

    override fun onReceive(action: RealtimeAction) {
        // Any exception thrown while handling an action, including a rethrown OnError, cancels the
        // whole scope, which also stops fetchJob and sendJob. Failures inside launched coroutines
        // are not caught here.
        runCatching {
            when (action) {
                is OnInformation -> {
                    val futuresCalculation = action.information as? FuturesCalculation
                    futuresCalculation?.let { data ->
                        val sendFistUpdate = synchronized(lockObj) {
                            // A commodity seen for the first time is stored and sent. An update
                            // that does not compare greater is dropped without a send.
                            val cacheData = cacheMap[data.commodityId]
                            when (cacheData) {
                                null -> {
                                    cacheMap[data.commodityId] = data
                                    true
                                }

                                else -> {
                                    if (data > cacheData) {
                                        cacheMap[data.commodityId] = data
                                        true
                                    } else false
                                }
                            }
                        }
                        if (sendFistUpdate) sendNewData()
                    }
                }

                is Subscribed, is SubscribeFailed -> synchronized(lockObj) {
                    // Only the acknowledgement that brings the count exactly to initKeys.size
                    // triggers a refetch, and later ones do nothing until Reset sets the count
                    // back to zero. With an empty initKeys, the first increment already passes
                    // zero, so this never fires.
                    receiveCount++
                    if (receiveCount == initKeys.size) {
                        true
                    } else {
                        false
                    }
                }.also { fetch ->
                    if (fetch) fetchLatest()
                }

                // Clears the cache and the acknowledgement count and cancels any pending send job
                // before the empty map is emitted.
                Reset -> {
                    synchronized(lockObj) {
                        receiveCount = 0
                        cacheMap.clear()
                        sendJob?.cancel()
                    }
                    // trySend drops the empty map if the channel cannot take it at once, whereas
                    // Clear uses a suspending send.
                    scope.launch { outputChannel.trySend(emptyMap()) }
                }

                // Empties the cache but keeps receiveCount and any pending send job.
                Clear -> {
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    scope.launch {
                        outputChannel.send(emptyMap())
                    }
                }

                is OnError -> {
                    // WebSocketRetryFailedException is ignored. Any other error escapes to
                    // onFailure and cancels the scope.
                    when (action.throwable) {
                        is WebSocketRetryFailedException -> Unit // 重試失敗則忽略
                        else -> throw action.throwable
                    }
                }
            }
        }.onFailure { error ->
            scope.cancel(error.message ?: "", error)
        }
    }

    private fun sendNewData() {
        val lastSendJob = sendJob
        // Example: updates arrive at t=0, 100 and 200 after a quiet period. The first job stamps 0
        // and sends at once. The second starts a 150 ms wait. The third cancels the second and
        // waits 50 ms, so one send at about t=250 carries all three updates.
        sendJob = scope.launch {
            lastSendJob?.cancel()
            // The mutex guards latestSendInterval. If 250 ms or more have passed, the map is sent
            // at once and the time is stamped. Otherwise the job waits the time left and stamps
            // it after the wait; for example, last send at 1000 and now 1100 gives a 150 ms wait.
            val (shouldWait, waitTimeMillis) = mutex.withLock {
                val nowEventTime = System.currentTimeMillis()
                val intervalMillis = nowEventTime - latestSendInterval
                if (intervalMillis >= DATA_UPDATE_DEBOUNCE_TIME_MILLIS) {
                    latestSendInterval = nowEventTime
                    false to 0L
                } else {
                    true to (DATA_UPDATE_DEBOUNCE_TIME_MILLIS - intervalMillis)
                }
            }

            if (shouldWait) {
                delay(waitTimeMillis)
                mutex.withLock { latestSendInterval = System.currentTimeMillis() }
            }

            // The copy is taken after the wait, so it includes every update cached meanwhile, and
            // later edits to cacheMap do not reach the sent map.
            val send = synchronized(lockObj) {
                cacheMap.toMap()
            }
            outputChannel.send(send)
        }
    }


    private fun fetchLatest() {
        fetchJob?.cancel()
        fetchJob = scope.launch {
            // initKeys are passed as one JSON array string. If the result is a failure, getOrThrow
            // throws inside this coroutine, so nothing is merged or sent.
            val data = getTargetUseCase(
                key = FuturesCalculation::class.informationKey(),
                keyNamePath = keyNamePath,
                value = JSONArray(initKeys).toString(),
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
            ).getOrThrow().filterIsInstance<FuturesCalculation>()

            // associateBy keeps the last item when two share a commodityId.
            val toMap = data.associateBy { it.commodityId }

            val sendData = synchronized(lockObj) {
                // A fetched entry replaces a cached one only when it compares greater.
                toMap.forEach { (id, fetched) ->
                    val cacheData = cacheMap[id]
                    if (cacheData == null || fetched > cacheData) cacheMap[id] = fetched
                }
                cacheMap.toMap()
            }
            // Sends the whole merged cache, not only the fetched items.
            outputChannel.send(sendData)
        }
    }

}
