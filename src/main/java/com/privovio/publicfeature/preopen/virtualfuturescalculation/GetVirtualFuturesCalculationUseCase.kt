package com.privovio.publicfeature.preopen.virtualfuturescalculation

import kotlinx.coroutines.flow.Flow

/**
 * The pre-open virtual calculation of futures commodities, keyed by commodity id.
 */
interface GetVirtualFuturesCalculationUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, VirtualFuturesCalculation>>
}
