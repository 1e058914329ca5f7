package com.privovio.publicfeature.futures.candlestick

import kotlinx.coroutines.flow.Flow

/**
 * The minute candlesticks of futures commodities, keyed by commodity id.
 */
interface GetFuturesCandlestickUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, List<FuturesCandlestick>>>
}
