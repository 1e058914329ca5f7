package com.privovio.publicfeature.futures.commodity

import kotlinx.coroutines.flow.Flow

/**
 * Futures commodities, keyed by commodity id.
 */
interface GetFuturesCommodityUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesCommodity>>
}
