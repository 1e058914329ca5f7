package com.privovio.publicfeature.futures.calculation

import kotlinx.coroutines.flow.Flow

/**
 * The real-time calculation of futures commodities, keyed by commodity id.
 */
interface GetFuturesCalculationUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesCalculation>>
}
