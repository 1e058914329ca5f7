package com.privovio.publicfeature.futures.nightcommodity

import kotlinx.coroutines.flow.Flow

/**
 * Night-session futures commodities, keyed by commodity id.
 */
interface GetFuturesNightCommodityUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesNightCommodity>>
}
