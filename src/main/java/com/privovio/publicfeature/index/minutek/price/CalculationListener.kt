/*
 * Turns live IndexCalculation updates for one commodity into one-minute candlesticks.
 * mergeIndexCalculation hands updateProcessor a lambda. That lambda receives the candlestick
 * BehaviorProcessor and the cached list, then offers a whole new list: a first candle, an appended
 * candle, or the last candle replaced by a merged copy. Errors go to tryEmitError, and
 * subscription state goes only to the repository's debug log.
 */
package com.privovio.publicfeature.index.minutek.price

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.extension.getMinuteIndex
import com.privovio.publicfeature.index.minutek.repository.price.RepoIndexMinutePriceRes
import io.reactivex.processors.BehaviorProcessor
import kotlin.math.max
import kotlin.math.min

/**
 * 即時運算資料監聽器
 */
internal class CalculationListener(
    private val tryEmitError: (Throwable) -> Unit,
    private val commodityId: String,
    private val repository: IndexMinutePriceRepositoryImpl,
    private val updateProcessor: (((getCandlesticks: BehaviorProcessor<List<RepoIndexMinutePriceRes>>, cachedCandlesticks: List<RepoIndexMinutePriceRes>) -> Unit) -> Unit)
) : AdditionalInformationTargetListener {

    override fun onError(throwable: Throwable) {
        tryEmitError(throwable)
    }

    /**
     * Merges any IndexCalculation pushed by the subscription; other information types are ignored.
     */
    override fun onInformation(information: AdditionalInformation) {
        (information as? IndexCalculation)?.run {
            mergeIndexCalculation(this)
        }
    }

    override fun onLatest(data: List<AdditionalInformation>) {
        // Only the first IndexCalculation whose commodityId matches is merged; later matches in
        // the batch are skipped, and nothing happens when none matches.
        data.firstOrNull {
            (it as? IndexCalculation)?.commodityId == commodityId
        }?.run {
            mergeIndexCalculation(this as IndexCalculation)
        }
    }

    override fun onSubscribeFailed() {
        repository.logDebugMessage("onSubscribeFailed: $commodityId")
    }

    override fun onSubscribed() {
        repository.logDebugMessage("onSubscribed: $commodityId")
    }

    /**
     * 合併運算結果
     *
     * @param indexCalculation [IndexCalculation]
     */
    private fun mergeIndexCalculation(indexCalculation: IndexCalculation) {
        // The work runs inside the lambda given to updateProcessor, using the cached list passed
        // to it; an update whose timeInMillis is null changes nothing.
        updateProcessor { getCandlesticks, cachedCandlesticks ->
            indexCalculation.timeInMillis?.let { timestamp ->
                val index = timestamp.getMinuteIndex()
                // With no cached candles, the update starts the series as a single candle whose
                // open, high, low and close all equal closePrice.
                if (cachedCandlesticks.isEmpty()) {
                    getCandlesticks.offer(
                        listOf(
                            RepoIndexMinutePriceRes(
                                index = index,
                                open = indexCalculation.closePrice,
                                high = indexCalculation.closePrice,
                                low = indexCalculation.closePrice,
                                close = indexCalculation.closePrice,
                                volumePrice = indexCalculation.totalPrice,
                                timeInMillis = timestamp
                            )
                        )
                    )
                } else {
                    val lastCandlestick = cachedCandlesticks.last()
                    val lastIndex = lastCandlestick.index
                    // A later minute index appends a new candle, and the same index with a newer
                    // timestamp merges into the last candle; an earlier index, or an equal or
                    // older timestamp, is ignored as stale.
                    if (lastIndex < index) {
                        // 該對新 K線了
                        val newCandlestick = RepoIndexMinutePriceRes(
                            index = index,
                            open = indexCalculation.closePrice,
                            high = indexCalculation.closePrice,
                            low = indexCalculation.closePrice,
                            close = indexCalculation.closePrice,
                            volumePrice = indexCalculation.totalPrice,
                            timeInMillis = timestamp
                        )
                        getCandlesticks.offer(cachedCandlesticks + newCandlestick)
                    } else if (lastIndex == index && lastCandlestick.timeInMillis < timestamp) {
                        // 對於現在這一根新的運算資料
                        val closePrice = indexCalculation.closePrice
                        // Null prices are skipped rather than compared: last high 10, low 8 and
                        // closePrice 11 give high 11 and low 8; a null closePrice keeps 10 and 8.
                        val targetHighestPrice = if (lastCandlestick.high == null) {
                            closePrice
                        } else {
                            if (closePrice == null) {
                                lastCandlestick.high
                            } else {
                                max(closePrice, lastCandlestick.high)
                            }
                        }
                        val targetLowestPrice = if (lastCandlestick.low == null) {
                            closePrice
                        } else {
                            if (closePrice == null) {
                                lastCandlestick.low
                            } else {
                                min(closePrice, lastCandlestick.low)
                            }
                        }
                        // totalPrice is added to the candle's running volumePrice, e.g. 100 plus 5
                        // gives 105; a null totalPrice adds 0, while a null volumePrice stays
                        // null.
                        val intervalTotalPrice = lastCandlestick.volumePrice?.let {
                            it + (indexCalculation.totalPrice ?: 0.0)
                        }
                        // index and open come from the existing candle, so the minute keeps its
                        // opening price.
                        val newCandlestick = lastCandlestick.copy(
                            close = closePrice,
                            high = targetHighestPrice,
                            low = targetLowestPrice,
                            volumePrice = intervalTotalPrice,
                            timeInMillis = timestamp
                        )
                        getCandlesticks.offer(cachedCandlesticks.dropLast(1) + newCandlestick)
                    } else {
                        // 舊資料，不用更新
                    }
                }
            }
        }
    }
}
