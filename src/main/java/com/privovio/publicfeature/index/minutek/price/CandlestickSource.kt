/*
 * Fetches one-minute candlesticks for one commodity and pushes each sorted list into a producer
 * channel. produce fetches once at start and again on each IndexCandlestick expiry event.
 * getCandlestick makes the request and converts the results into RepoIndexMinutePriceRes.
 */
package com.privovio.publicfeature.index.minutek.price

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick
import com.privovio.publicfeature.extension.getMinuteIndex
import com.privovio.publicfeature.index.minutek.repository.price.RepoIndexMinutePriceRes
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * k線資料來源
 */
internal class CandlestickSource(
    private val repository: IndexMinutePriceRepositoryImpl,
    private val commodityId: String
) {

    /**
     * 開始時先發一次通知，之後每次 [IndexCandlestick] 過期時重新請求最新 k 線資料
     */
    suspend fun produce(
        scope: ProducerScope<List<RepoIndexMinutePriceRes>>
    ) {
        repository.expiredEventManageUseCase(IndexCandlestick::class)
            .onStart {
                emit(Unit)
            }
            .mapLatest {
                // mapLatest cancels a fetch still running when a newer expiry event arrives, so
                // only the latest result is sent.
                getCandlestick()
            }
            .collect {
                // trySend does not suspend; if the channel is full or closed, the list is dropped.
                scope.trySend(it)
            }
    }

    /**
     * 取得一分鐘k線資料
     *
     * @return 依序排列的 [RepoIndexMinutePriceRes]
     */
    private suspend fun getCandlestick(): List<RepoIndexMinutePriceRes> {
        // Builds a JSON string such as {"Commodity":"<commodityId>","MinuteInterval":1} as the
        // request value.
        val parameter = JSONObject()
            .put("Commodity", commodityId)
            .put("MinuteInterval", 1)
            .toString()
        // A failed result is rethrown by getOrThrow and propagates out of produce; results that
        // are not IndexCandlestick are discarded.
        return repository.getCandlestickUseCase(
            key = IndexCandlestick::class.informationKey(),
            keyNamePath = repository.candlestickKeyNamePath,
            value = parameter,
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(
                duration = 30L,
                timeUnit = TimeUnit.SECONDS
            )
        )
            .getOrThrow()
            .filterIsInstance<IndexCandlestick>()
            .sortedBy {
                // Sorting uses the source item's index, while the output index is recomputed from
                // its timestamp with getMinuteIndex.
                it.index
            }
            .map {
                RepoIndexMinutePriceRes(
                    index = it.timestamp.getMinuteIndex(),
                    open = it.openPrice,
                    high = it.highestPrice,
                    low = it.lowestPrice,
                    close = it.closePrice,
                    volumePrice = it.intervalTotalPrice,
                    timeInMillis = it.timestamp
                )
            }
    }
}
