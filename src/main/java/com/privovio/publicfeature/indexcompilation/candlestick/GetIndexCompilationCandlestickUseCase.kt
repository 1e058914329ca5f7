package com.privovio.publicfeature.indexcompilation.candlestick

import kotlinx.coroutines.flow.Flow

/**
 * The minute candlesticks of index compilations (concept stocks, industries, groups), keyed by
 * commodity id.
 */
interface GetIndexCompilationCandlestickUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, List<IndexCompilationCandlestick>>>
}
