package com.privovio.publicfeature.index.candlestick

import kotlinx.coroutines.flow.Flow

/**
 * The minute candlesticks of indexes, keyed by commodity id.
 */
interface GetIndexCandlestickUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, List<IndexCandlestick>>>
}
