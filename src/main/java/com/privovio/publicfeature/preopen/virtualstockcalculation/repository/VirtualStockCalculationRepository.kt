package com.privovio.publicfeature.preopen.virtualstockcalculation.repository

import kotlinx.coroutines.flow.Flow

/**
 * 試算股資料 of [stockIds], keyed by stock id, as they change.
 */
interface VirtualStockCalculationRepository {
    operator fun invoke(stockIds: List<String>): Flow<Map<String, RepositoryVirtualStockCalculation>>
}
