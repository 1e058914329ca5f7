package com.privovio.publicfeature.stockcalaulation.repository

import kotlinx.coroutines.flow.Flow

/**
 * 即時成交 of [stockIds], keyed by stock id, as they change.
 */
interface StockCalculationRepository {
    operator fun invoke(stockIds: List<String>): Flow<Map<String, RepositoryStockCalculation>>
}
