package com.privovio.publicfeature.futures.nightcandlestick

import kotlinx.coroutines.flow.Flow

/**
 * The night-session minute candlesticks of futures commodities, keyed by commodity id.
 */
interface GetFuturesNightCandlestickUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, List<FuturesNightCandlestick>>>
}
