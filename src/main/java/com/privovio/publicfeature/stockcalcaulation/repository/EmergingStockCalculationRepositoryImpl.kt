/*
 * Adapts the emerging-market calculation stream to StockCalculationRepository. Each map the use
 * case emits is rebuilt value by value into RepositoryStockCalculation. Nulls become zero, and the
 * byte trade side is turned into a TransactionType by the internal helper in
 * StockCalculationRepositoryImpl.kt.
 */
package com.privovio.publicfeature.stockcalcaulation.repository

import com.privovio.publicfeature.additionalinformation.emergingstockcalculation.EmergingStockCalculationUseCase
import com.privovio.publicfeature.stockcalaulation.repository.RepositoryStockCalculation
import com.privovio.publicfeature.stockcalaulation.repository.StockCalculationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 興櫃即時成交 from [stockCalculationUseCase].
 */
class EmergingStockCalculationRepositoryImpl(
    private val stockCalculationUseCase: EmergingStockCalculationUseCase
) : StockCalculationRepository {
    /**
     * Keys are kept as the use case gives them, while commKey comes from commodityId. The
     * arguments are positional, so priceQuoteChanged fills priceChangedPercentage and timeInMillis
     * fills dealTimeInMillis. Their order must follow the data class.
     */
    override fun invoke(stockIds: List<String>): Flow<Map<String, RepositoryStockCalculation>> =
        stockCalculationUseCase.invoke(stockIds).map { calculations ->
            calculations.mapValues { (_, it) ->
                RepositoryStockCalculation(
                    it.commodityId, it.closePrice ?: 0.0, it.dealAmount ?: 0L, it.totalVolume ?: 0L,
                    it.priceQuoteChanged ?: 0.0, it.priceChanged ?: 0.0, it.timeInMillis ?: 0L,
                    it.transactionType.toTransactionType()
                )
            }
        }
}
