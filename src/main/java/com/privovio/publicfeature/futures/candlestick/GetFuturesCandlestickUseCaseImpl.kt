/*
 * Converts the candlestick stream from FuturesCandlestickUseCase into this package's
 * FuturesCandlestick objects. Each upstream emission becomes one emission keyed exactly like the
 * incoming map. Every result in each list is copied field by field, with commKey becoming
 * commodityId. The flow map is lazy, so no mapping runs until the returned Flow is collected.
 */
package com.privovio.publicfeature.futures.candlestick

import com.privovio.publicfeature.additionalinformation.futurescandlestick.FuturesCandlestickUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得期貨線圖
 *
 * @param futuresCandlestickUseCase 期貨線圖 UseCase
 */
internal class GetFuturesCandlestickUseCaseImpl(
    private val futuresCandlestickUseCase: FuturesCandlestickUseCase
) : GetFuturesCandlestickUseCase {

    /**
     * Keys and list order are kept as received. An empty map or empty list upstream stays empty,
     * because mapValues and map only transform entries and never filter them.
     */
    override fun invoke(commodityIds: List<String>): Flow<Map<String, List<FuturesCandlestick>>> =
        futuresCandlestickUseCase.invoke(commodityIds).map { commodityCandlestickResults ->
            commodityCandlestickResults.mapValues { entry ->
                entry.value.map { result ->
                    FuturesCandlestick(
                        commodityId = result.commKey,
                        index = result.index,
                        openPrice = result.openPrice,
                        highestPrice = result.highestPrice,
                        lowestPrice = result.lowestPrice,
                        closePrice = result.closePrice,
                        quoteChanged = result.quoteChanged,
                        averagePrice = result.averagePrice,
                        timeMillis = result.timeMillis,
                        totalVolume = result.totalVolume,
                        intervalTotalVolume = result.intervalTotalVolume,
                        totalPrice = result.totalPrice,
                        intervalTotalPrice = result.intervalTotalPrice
                    )
                }
            }
        }
}
