/*
 * Keeps a cache of one-minute futures candlestick lists per commodity and pushes copies of it to
 * onLatest. At construction, and again once every initial key has reported a subscription result,
 * it fetches all keys at once and merges the results into the cache. Realtime calculation updates
 * are folded into the cached list by the combiner and sent through a throttled job. Clear and
 * Reset both emit an empty map, and Reset also clears the counters and cancels the pending send.
 * Errors other than WebSocketRetryFailedException cancel the whole scope.
 */
package com.privovio.publicfeature.additionalinformation.futurescandlestick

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCandlestick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

/**
 * 期貨 (單商品_個股單日即時K線)
 */
class FuturesCandlestickConsumer(
  private val getMultipleUseCase: GetMultipleUseCase,
  private val initKeys: List<String>,
  private val scope: CoroutineScope,
  private val onLatest: (Map<String, List<FuturesCandlestick>>) -> Unit,
) : Consumer {

  private val combiner = FuturesCandlestickCombinerImpl()
  private var fetchJob: Job? = null
  /**
   * Guards cacheMap and receiveCount; Reset also writes latestSendTimeInterval under this lock,
   * while scheduleSendData uses the mutex for it.
   */
  private val lockObj = Any()
  private var receiveCount = 0
  private val cacheMap: MutableMap<String, List<FuturesCandlestick>> = mutableMapOf()
  private var outputJob: Job? = null
  private val mutex = Mutex()
  /**
   * Wall-clock millis of the last send; starting at 0 makes the first update send at once.
   */
  private var latestSendTimeInterval = 0L

  companion object {
    /**
     * This is simply 500 ms, so sends happen at most about twice per second.
     */
    private val OUTPUT_INTERVAL_LIMIT = TimeUnit.MILLISECONDS.toMillis(500L)
  }

  init {
    fetchLatest()
  }

  override fun onReceive(action: RealtimeAction) {
    // Any exception thrown while handling the action, including a rethrown OnError cause, reaches
    // onFailure below.
    scope.runCatching {
      when (action) {
        is OnError -> {
          if (action.throwable !is WebSocketRetryFailedException) {
            throw action.throwable
          }
        }

        is OnInformation -> {
          (action.information as? FuturesCalculation)?.let { futuresCalculation ->
            synchronized(lockObj) {
              // Null for a commodity's first update, so the combiner starts from no previous list.
              val previousList = cacheMap[futuresCalculation.commodityId]
              val updateList = combiner.update(
                commKey = futuresCalculation.commodityId,
                minuteInterval = 1,
                cacheChartBases = previousList,
                information = futuresCalculation
              ).filterIsInstance<FuturesCandlestick>()
              cacheMap[futuresCalculation.commodityId] = updateList
            }
            // Called outside the lock because it only launches a job.
            scheduleSendData()
          }
        }

        Clear -> {
          synchronized(lockObj) {
            cacheMap.clear()
          }
          onLatest(emptyMap())
        }

        Reset -> {
          synchronized(lockObj) {
            receiveCount = 0
            latestSendTimeInterval = 0
            outputJob?.cancel()
          }
          onLatest(emptyMap())
        }

        is SubscribeFailed, is Subscribed -> {
          // Refetch once every initial key has reported its subscription result
          val shouldFetchLatest = synchronized(lockObj) {
            // With three initial keys, the third result makes the count 3 and triggers a refetch;
            // a fourth would not until Reset sets it back to 0.
            ++receiveCount == initKeys.size
          }
          if (shouldFetchLatest) {
            fetchLatest()
          }
        }
      }
    }.onFailure {
      // Cancelling the scope stops fetch and output jobs too, so the consumer stops working.
      scope.cancel(it.message.orEmpty(), it)
    }
  }

  private fun scheduleSendData() {
    // Each update cancels a pending delayed send, so a burst turns into one send. Example: last
    // send at 1000, update at 1200 waits 300 ms; another at 1300 cancels it and waits 200 ms.
    outputJob?.cancel()
    outputJob = scope.launch {
      // Throttle output: send now if enough time has passed since the last send, otherwise wait first
      val (delay, timeInterval) = mutex.withLock {
        val currentTime = System.currentTimeMillis()
        val timeInterval = currentTime - latestSendTimeInterval
        if (timeInterval >= OUTPUT_INTERVAL_LIMIT) {
          latestSendTimeInterval = currentTime
          false to 0L
        }
        else {
          true to (OUTPUT_INTERVAL_LIMIT - timeInterval)
        }
      }
      if (delay) {
        delay(timeInterval)
        // The timestamp is set after the wait, so the next interval counts from the real send.
        mutex.withLock { latestSendTimeInterval = System.currentTimeMillis() }
      }

      // Copying under the lock gives onLatest a snapshot that later updates do not change.
      val data = synchronized(lockObj) { cacheMap.toMap() }
      onLatest(data)
    }
  }

  private fun fetchLatest() {
    // Only the newest fetch may write to the cache.
    fetchJob?.cancel()
    fetchJob = scope.launch {
      val deferredList = initKeys.map { commKey ->
        async {
          commKey to getMultipleUseCase.invoke(
            key = FuturesCandlestick::class.informationKey(),
            keyNamePath = FuturesCandlestick.keyNamePath,
            value = CandlestickChartTickRequestValue(
              commKey = commKey,
              minuteInterval = 1
            ).toJsonString(),
            processingSteps = listOf(),
            strategy = FuturesCandlestick.cacheStrategy
          ).getOrThrow()
            .filterIsInstance<FuturesCandlestick>()
            .sortedBy { it.index }
        }
      }

      // If any key's getOrThrow fails, awaitAll fails and nothing is merged; a duplicated key
      // keeps its last result.
      val latest = deferredList.awaitAll().toMap()
      val all = synchronized(lockObj) {
        // Overwrites fetched keys but keeps other commodities already cached from realtime
        // updates.
        cacheMap.putAll(latest)
        cacheMap.toMap()
      }
      onLatest(all)
    }
  }
}
