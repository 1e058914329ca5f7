/*
 * Merges the price and average-price streams for one commodity into a single stream of combined
 * per-minute records. Each price item finds the average record with the same index by binary
 * search, and the average falls back to NaN when none matches. An empty list is emitted first, and
 * repeated equal lists are dropped.
 */
package com.privovio.publicfeature.index.minutek.usecase

import com.privovio.publicfeature.index.minutek.repository.average.IndexMinuteAverageRepository
import com.privovio.publicfeature.index.minutek.repository.price.IndexMinutePriceRepository

import io.reactivex.Flowable

/**
 * 集中處理 RepoIndexMinutePriceRes 與  RepoIndexMinuteAverageRes 兩個資料源
 */
class IndexMinuteTradeUseCaseImpl(
    private val indexMinutePriceRepository: IndexMinutePriceRepository,
    private val indexMinuteAverageRepository: IndexMinuteAverageRepository,
) : IndexMinuteTradeUseCase {
    /**
     * The binary search needs the average list sorted ascending by index. For indices [0,1,3] and
     * a price index of 2, binarySearch returns -3, getOrNull yields null, and the average becomes
     * NaN.
     */
    override operator fun invoke(commodityId: String): Flowable<List<IndexMinuteTradeData>> {
        // combineLatest waits until both sources have emitted once, then rebuilds the whole list
        // whenever either source emits. The startWith empty list lets subscribers receive a value
        // before that first combination.
        return Flowable.combineLatest(
            indexMinutePriceRepository.getData(commodityId),
            indexMinuteAverageRepository.getData(commodityId)
        ) { price, average ->
            price.map { priceRes ->
                //針對均價的資料作根據元件所在index的二分搜尋
                val averageRes = average.getOrNull(
                    average.binarySearch { averageItem ->
                        compareValues(
                            averageItem.index,
                            priceRes.index
                        )
                    }
                )
                //當averageRes找不到時均價回傳NaN(Double)
                IndexMinuteTradeData(
                    open = priceRes.open,
                    high = priceRes.high,
                    low = priceRes.low,
                    close = priceRes.close,
                    averagePrice = averageRes?.average ?: Double.NaN,
                    volumePrice = priceRes.volumePrice,
                    timeInMillis = priceRes.timeInMillis
                )
            }
        }.startWith(emptyList<IndexMinuteTradeData>())
            .distinctUntilChanged()
    }
}
