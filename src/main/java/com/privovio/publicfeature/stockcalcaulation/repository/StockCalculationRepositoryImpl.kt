/*
 * Adapts the listed and OTC calculation stream to StockCalculationRepository, emitting once for
 * each use-case emission. It also defines the internal Byte-to-TransactionType helper that the
 * emerging-market repository shares.
 */
package com.privovio.publicfeature.stockcalcaulation.repository

import com.privovio.publicfeature.additionalinformation.stockcalculation.StockCalculationUseCase
import com.privovio.publicfeature.instanttick.TransactionType
import com.privovio.publicfeature.stockcalaulation.repository.RepositoryStockCalculation
import com.privovio.publicfeature.stockcalaulation.repository.StockCalculationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 上市櫃即時成交 from [stockCalculationUseCase].
 */
class StockCalculationRepositoryImpl(
    private val stockCalculationUseCase: StockCalculationUseCase
) : StockCalculationRepository {
    /**
     * For example, an entry "X" with dealAmount null and transactionType 1 becomes commKey from
     * its commodityId, dealAmount 0 and ASK. A missing closePrice shows as price 0.0.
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

/**
 * Byte 0 is a trade at the bid, 1 at the ask; any other, or none, neither.
 */
internal fun Byte?.toTransactionType(): TransactionType = when (this) {
    // The constants are converted with toByte because an Int literal cannot be compared with a
    // Byte? subject and would not compile.
    0.toByte() -> TransactionType.BID
    1.toByte() -> TransactionType.ASK
    else -> TransactionType.NEUTRAL
}
