/*
 * Keeps a cache of VirtualFuturesCalculation values keyed by commodity id, filled both by pushed
 * realtime actions and by fetches through GetTargetUseCase, and sends snapshots of it to
 * outputChannel. onReceive merges newer values under lockObj and schedules a throttled send.
 * Subscribed and SubscribeFailed responses are counted, and a fetch runs once the count reaches
 * initKeys.size. Clear and Reset empty the cache and send an empty map, and Reset also zeroes the
 * count. A fetch also starts as soon as the object is constructed.
 */
package com.privovio.publicfeature.additionalinformation.preopen.virtualfuturescalculation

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualFuturesCalculation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import java.util.concurrent.TimeUnit

//虛擬台指計算:AdditionalInfo.VirtualFuturesCalculation
//json path:
//"Commodity","CommKey" (商品id)
class VirtualFuturesCalculationConsumer(
    private val getTargetUseCase: GetTargetUseCase,
    private val initKeys: List<String>,
    private val outputChannel: SendChannel<Map<String, VirtualFuturesCalculation>>,
    private val scope: CoroutineScope
) : Consumer {
    companion object {
        /**
         * Minimum gap between two throttled sends; updates that arrive within it are merged into
         * one later send.
         */
        private const val DATA_UPDATE_DEBOUNCE_TIME_MILLIS = 250L
    }

    /**
     * lockObj guards cacheMap and receiveCount for callers on any thread, while mutex guards
     * latestSendInterval inside coroutines.
     */
    private val lockObj = Any()
    private val mutex = Mutex()

    private val cacheMap = mutableMapOf<String, VirtualFuturesCalculation>()
    /**
     * Holds the time of the last throttled send; it starts at 0, so the first send is never
     * delayed.
     */
    private var latestSendInterval = 0L
    private var fetchJob: Job? = null
    private var sendJob: Job? = null
    /**
     * Counts subscription responses since construction or the last Reset.
     */
    private var receiveCount = 0
    private val keyNamePath = listOf("Commodity", "CommKey")

    init {
        // 初始化主動請求資料
        fetchLatest()
    }

    override fun onReceive(action: RealtimeAction) {
        try {
            when (action) {
                is OnInformation -> {
                    val information = action.information
                    if (information is VirtualFuturesCalculation) {
                        var needUpdate = false
                        synchronized(lockObj) {
                            // A value replaces the cached one only when it compares greater, so
                            // equal or older values are dropped and trigger no send.
                            val cache = cacheMap[information.commodityId]
                            if (cache == null) {
                                cacheMap[information.commodityId] = information
                                needUpdate = true
                            } else if (information > cache) {
                                cacheMap[information.commodityId] = information
                                needUpdate = true
                            }
                        }
                        if (needUpdate) {
                            sendNewData()
                        }
                    }
                }

                is SubscribeFailed ,is Subscribed -> {
                    val shouldFetch = synchronized(lockObj) {
                        receiveCount += 1
                        // Equality means the fetch fires once per round, because later responses
                        // push the count past initKeys.size. With an empty initKeys the count
                        // never matches, so no fetch runs here.
                        if (receiveCount == initKeys.size) {
                            true
                        } else {
                            false
                        }
                    }
                    if (shouldFetch) {
                        // 所有訂閱皆有回應後, 主動請求一次
                        fetchLatest()
                    }
                }
                is Clear -> {
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    // send suspends, so it runs in a launched coroutine.
                    scope.launch {
                        outputChannel.send(emptyMap())
                    }
                }
                is Reset -> {
                    synchronized(lockObj) {
                        receiveCount = 0
                        cacheMap.clear()
                        // Cancelling the pending send keeps a snapshot taken before the reset from
                        // being emitted after it.
                        sendJob?.cancel()
                    }
                    scope.launch {
                        // trySend does not suspend, and the empty map is dropped if the channel
                        // cannot take it at once.
                        outputChannel.trySend(emptyMap())
                    }
                }
                is OnError -> {
                    // WebSocketRetryFailedException is ignored. Any other throwable is rethrown
                    // into the catch below.
                    when (action.throwable) {
                        is WebSocketRetryFailedException -> {}
                        else -> throw action.throwable
                    }
                }
            }
        } catch (e: Throwable) {
            // Cancelling the scope also stops fetchJob, sendJob and every later launch in it.
            scope.cancel(
                message = e.message.orEmpty(), cause = e
            )
        }
    }

    private fun sendNewData() {
        // Each new job cancels the previous one, so of several quick updates only the last one's
        // snapshot is sent.
        val lastSendJob = sendJob

        sendJob = scope.launch {
            lastSendJob?.cancel()
            // 距離上次送出未達間隔時間則延遲送出
            val needDelay = mutex.withLock {
                val currentTime = System.currentTimeMillis()
                // Example: last send at 1000 and now 1100 gives 100, under 250, so the job waits
                // 150. Now 1300 gives 300, so it sends at once.
                val sendInterval = currentTime - latestSendInterval
                if (sendInterval >= DATA_UPDATE_DEBOUNCE_TIME_MILLIS) {
                    latestSendInterval = currentTime
                    false to 0L
                } else {
                    true to (DATA_UPDATE_DEBOUNCE_TIME_MILLIS - sendInterval)
                }
            }
            if (needDelay.first) {
                delay(needDelay.second)
                // The time is recorded after the wait, so the next gap is measured from the actual
                // send.
                mutex.withLock { latestSendInterval = System.currentTimeMillis() }
            }
            // 複製快取後送出
            val copiedMap = synchronized(lockObj) {
                cacheMap.toMap()
            }
            outputChannel.send(copiedMap)
        }
    }


    private fun fetchLatest() {
        // Cancels a fetch still running so that only the newest one writes to the cache.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            // Passes initKeys as a JSON array string. getOrThrow throws inside this coroutine,
            // outside onReceive's catch.
            val data = getTargetUseCase(
                key = VirtualFuturesCalculation::class.informationKey(),
                keyNamePath = keyNamePath,
                value = JSONArray(initKeys).toString(),
                processingSteps = listOf(),
                strategy = CacheStrategy.Plus(
                    duration = 1,
                    timeUnit = TimeUnit.MINUTES
                )
            ).getOrThrow()
            // associateBy keeps the last item when two share a commodityId.
            val transform = data.filterIsInstance<VirtualFuturesCalculation>().associateBy { it.commodityId }
            val result = synchronized(lockObj) {
                // A fetched value replaces a cached entry only when it compares greater, as for
                // pushed updates.
                transform.forEach { (id, fetched) ->
                    val cache = cacheMap[id]
                    if (cache == null || fetched > cache) cacheMap[id] = fetched
                }
                // Sends the whole cache, not just the fetched entries. This send is not throttled
                // and does not update latestSendInterval.
                cacheMap.toMap()
            }
            outputChannel.send(result)
        }
    }
}
