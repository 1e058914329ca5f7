/*
 * Adapts a flow of night-session futures candlestick lists, keyed by commodity, into this module's
 * FuturesNightCandlestick model. Each emission is converted as it arrives, and every field is
 * copied one to one, with commKey becoming commodityId.
 */
package com.privovio.publicfeature.futures.nightcandlestick

import com.privovio.publicfeature.additionalinformation.futuresnightcandlestick.FuturesNightCandlestickUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 將資料中心的夜間期貨 K 線轉換為本模組的 [FuturesNightCandlestick]
 */
class GetFuturesNightCandlestickUseCaseImpl(
    private val futuresNightCandlestickUseCase: FuturesNightCandlestickUseCase
) : GetFuturesNightCandlestickUseCase {
    /**
     * The commodity IDs go to the upstream use case unchanged, so which keys the returned map
     * holds is decided upstream.
     */
    override fun invoke(commodityIds: List<String>): Flow<Map<String, List<FuturesNightCandlestick>>> {
        // The map operator converts each upstream emission separately, and an empty map becomes an
        // empty map.
        return futuresNightCandlestickUseCase(commodityIds).map {
            // mapValues keeps every key and rebuilds only its list, so list order and sizes match
            // the source.
            it.mapValues { candlestickList ->
                candlestickList.value.map { candlestick ->
                    FuturesNightCandlestick(
                        commodityId = candlestick.commKey,
                        index = candlestick.index,
                        openPrice = candlestick.openPrice,
                        highestPrice = candlestick.highestPrice,
                        lowestPrice = candlestick.lowestPrice,
                        closePrice = candlestick.closePrice,
                        quoteChanged = candlestick.quoteChanged,
                        averagePrice = candlestick.averagePrice,
                        timeMillis = candlestick.timeMillis,
                        totalVolume = candlestick.totalVolume,
                        intervalTotalVolume = candlestick.intervalTotalVolume,
                        totalPrice = candlestick.totalPrice,
                        intervalTotalPrice = candlestick.intervalTotalPrice
                    )
                }
            }
        }
    }
}
