/*
 * Fetches rate records for the given stock ids from the repository and copies each record field by
 * field into a StockRate, keeping the list order.
 */
package com.privovio.publicfeature.stockrate

import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076.Dtno12917076Repository

class GetStockRateUseCaseImpl(
    private val dtno12917076Repository: Dtno12917076Repository
) : GetStockRateUseCase {
    override suspend fun getData(stockIds: List<String>): Result<List<StockRate>> {
        // mapCatching passes a repository failure through unchanged and turns any exception thrown
        // while converting into a failed Result instead of throwing it.
        return dtno12917076Repository.getByStockIds(stockIds).mapCatching { dtno12917076Dto ->
            dtno12917076Dto.map { dto ->
                StockRate(
                    stockId = dto.stockId,
                    stockName = dto.stockName,
                    yieldRate = dto.yieldRate,
                    revenueGrowthRate = dto.revenueGrowthRate,
                    isReachMonthLine = dto.isReachMonthLine
                )
            }
        }
    }

}
