package com.privovio.publicfeature.futures.nightcalculation

import kotlinx.coroutines.flow.Flow

/**
 * The night-session real-time calculation of futures commodities, keyed by commodity id.
 */
interface GetFuturesNightCalculationUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesNightCalculation>>
}
