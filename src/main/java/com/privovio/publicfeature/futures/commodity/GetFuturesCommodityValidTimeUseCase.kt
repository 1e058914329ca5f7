package com.privovio.publicfeature.futures.commodity

import kotlinx.coroutines.flow.Flow

/**
 * The market times of futures commodities, keyed by commodity id.
 */
interface GetFuturesCommodityValidTimeUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesCommodityValidTime>>
}
