/*
 * Keeps a per-commodity cache of stock trade statuses, fed both by realtime actions and by a
 * one-shot fetch of the initial keys, and publishes a full snapshot map to the output channel
 * whenever that cache changes. A fetch runs at construction and again once subscription replies,
 * successful or failed, reach the number of initial keys. Both paths merge under a shared lock,
 * taking an entry only if it is new or has a strictly later deal time. Reset and Clear empty the
 * cache and publish an empty map, and any other unhandled error cancels the whole scope.
 */
package com.privovio.publicfeature.additionalinformation.tradestatus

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTradeStatus
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * initKeys are used twice: serialized to JSON as the fetch query, and their count is the number of
 * subscription replies that triggers a refetch.
 */
internal class StockTradeStatusConsumer(
    private val getTargetUseCase: GetTargetUseCase,
    private val gson: Gson,
    private val initKeys: List<String>,
    outputChannel: SendChannel<Map<String, StockTradeStatus>>,
    private val scope: CoroutineScope
) : Consumer {

    private val outputChannel: SendChannel<Map<String, StockTradeStatus>> = outputChannel

    /**
     * Only the latest fetch and send are kept; each new one cancels the previous, so a stale
     * snapshot still waiting to be sent is dropped in favour of the newer one.
     */
    private var fetchJob: Job? = null
    private var sendJob: Job? = null

    /**
     * Guards cacheMap and receiveCount, which are touched both by onReceive callers and by
     * coroutines running in scope.
     */
    private val lockObj = Object()

    /**
     * 計算有收到幾次指令
     */
    private var receiveCount = 0

    /**
     * Keyed by commKey, holding the newest status seen for each commodity.
     */
    private val cacheMap = mutableMapOf<String, StockTradeStatus>()

    /**
     * 從StockTradeStatus的物件中找到key path
     */
    private val keyNamePath = listOf("Commodity", "CommKey")

    init {
        fetchLatest()
    }

    override fun onReceive(action: RealtimeAction) {
        try {
            when (action) {
                is OnInformation -> {
                    val data = action.information as? StockTradeStatus
                    // Information of any other type is ignored.
                    data ?: return
                    val isCacheChanged = synchronized(lockObj) {
                        val key = data.commKey
                        val cache = cacheMap[key]
                        when {
                            cache == null -> {
                                cacheMap[key] = data
                                true
                            }
                            // Equal deal times keep the cached entry, so a repeated update with
                            // the same timestamp emits nothing.
                            data.dealTimeInMillis > cache.dealTimeInMillis -> {
                                cacheMap[key] = data
                                true
                            }
                            else -> false
                        }
                    }
                    if (isCacheChanged) {
                        val latestSendJob = sendJob
                        // The snapshot is copied under the lock inside the coroutine, so it
                        // reflects the cache at send time rather than at receipt.
                        sendJob = scope.launch {
                            //cancel previous task
                            latestSendJob?.cancel()

                            val latest = synchronized(lockObj) {
                                cacheMap.toMap()
                            }
                            outputChannel.send(latest)
                        }
                    }
                }
                is SubscribeFailed, is Subscribed -> {
                    val needUpdate = synchronized(lockObj) {
                        receiveCount = receiveCount.inc()
                        // Only an exact match triggers: with three initial keys the third reply
                        // refetches, while a fourth or later reply does not until Reset zeroes the
                        // counter.
                        when (receiveCount) {
                            initKeys.size -> true
                            else -> false
                        }
                    }
                    if (needUpdate) {
                        fetchLatest()
                    }
                }
                is OnError -> {
                    // Retry-exhausted socket failures are swallowed; any other throwable is
                    // rethrown to the catch below.
                    when (action.throwable) {
                        is WebSocketRetryFailedException -> Unit
                        else -> throw action.throwable
                    }
                }
                Reset -> {
                    synchronized(lockObj) {
                        receiveCount = 0
                        cacheMap.clear()
                        // Cancelling the pending send stops an older snapshot from arriving after
                        // the empty map.
                        sendJob?.cancel()
                    }
                    scope.launch {
                        // Unlike Clear, this uses the non-suspending trySend, and its result is
                        // not checked.
                        outputChannel.trySend(mapOf())
                    }
                }
                Clear -> {
                    // Clear leaves receiveCount and any pending send untouched, unlike Reset.
                    synchronized(lockObj) {
                        cacheMap.clear()
                    }
                    scope.launch {
                        outputChannel.send(mapOf())
                    }
                }
            }
        } catch (error: Throwable) {
            // Cancelling the scope also stops fetchJob, sendJob and every later launch from this
            // consumer.
            scope.cancel(error.message.orEmpty(), error)
        }
    }

    private fun fetchLatest() {
        fetchJob?.cancel()
        fetchJob = scope.launch {
            val key = StockTradeStatus::class.informationKey()
            val json = gson.toJson(initKeys)
            // getOrThrow rethrows a failed result inside this coroutine; if two results share a
            // commKey, associateBy keeps the later one.
            val result = getTargetUseCase(
                key = key,
                keyNamePath = keyNamePath,
                value = json,
                processingSteps = listOf(),
                strategy = CacheStrategy.Plus(0, TimeUnit.MILLISECONDS)
            ).getOrThrow().filterIsInstance<StockTradeStatus>().associateBy { it.commKey }
            val latest = synchronized(lockObj) {
                // Fetched entries replace cached ones only with a strictly newer deal time, as for
                // realtime updates.
                result.forEach { (key, fetched) ->
                    val cache = cacheMap[key]
                    if (cache == null || fetched.dealTimeInMillis > cache.dealTimeInMillis) {
                        cacheMap[key] = fetched
                    }
                }
                // A copy is sent so later cache updates cannot alter the emitted map.
                cacheMap.toMap()
            }
            outputChannel.send(latest)
        }
    }
}
