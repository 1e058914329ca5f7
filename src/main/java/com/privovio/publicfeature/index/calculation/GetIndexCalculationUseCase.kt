package com.privovio.publicfeature.index.calculation

import kotlinx.coroutines.flow.Flow

/**
 * The real-time calculation of indexes, keyed by commodity id.
 */
interface GetIndexCalculationUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, IndexCalculation>>
}
