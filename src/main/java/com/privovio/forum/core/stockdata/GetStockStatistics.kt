/*
 * Fetches statistics for the given stock ids from the repository and wraps a successful result as
 * StockStatistics.
 */
package com.privovio.forum.core.stockdata

import com.privovio.forum.core.repositories.stockdata.StockDataRepository
import com.privovio.forum.core.stockdata.entities.DTOStockStatistics
import com.privovio.forum.core.stockdata.entities.StockStatistics

class GetStockStatistics(private val stockDataRepository: StockDataRepository) {

    suspend fun execute(stockIds: List<String>): Result<StockStatistics> {
        // Repository failures pass through unchanged; an exception thrown while wrapping also
        // becomes a failure.
        return stockDataRepository.getStockStatistics(stockIds).mapCatching {
            DTOStockStatistics(it)
        }
    }
}
