/*
 * Turns the use case's stream of per-key calculation maps into repository models, replacing
 * missing numbers with zero and a byte code with a TransactionType.
 */
package com.privovio.publicfeature.preopen.virtualstockcalculation

import com.privovio.publicfeature.additionalinformation.preopen.virtualstockcalculation.VirtualStockCalculationUseCase
import com.privovio.publicfeature.instanttick.TransactionType
import com.privovio.publicfeature.preopen.virtualstockcalculation.repository.RepositoryVirtualStockCalculation
import com.privovio.publicfeature.preopen.virtualstockcalculation.repository.VirtualStockCalculationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class VirtualStockCalculationRepositoryImpl(
    private val useCase: VirtualStockCalculationUseCase
) : VirtualStockCalculationRepository {

    /**
     * Mapping runs on each emitted map only when the returned flow is collected; an absent field
     * and a real zero both come out as 0.0 or 0L.
     */
    override fun invoke(stockIds: List<String>): Flow<Map<String, RepositoryVirtualStockCalculation>> {
        val mappedFlow = useCase(stockIds)
            .map {
                // mapValues keeps every key and changes only its value, so each output map has the
                // same size and keys as the map it came from.
                it.mapValues { (_, value) ->
                    RepositoryVirtualStockCalculation(
                        commKey = value.commodityId,
                        closePrice = value.closePrice ?: 0.00,
                        dealAmount = value.dealAmount ?: 0L,
                        totalVolume = value.totalVolume ?: 0L,
                        priceChangedPercentage = value.priceQuoteChanged ?: 0.00,
                        priceChanged = value.priceChanged ?: 0.00,
                        dealTimeInMillis = value.timeInMillis ?: 0L,
                        transactionType = when (value.transactionType) {
                            // A transactionType byte of 0 gives BID.
                            0.toByte() -> {
                                TransactionType.BID
                            }
                            // A byte of 1 gives ASK.
                            1.toByte() -> {
                                TransactionType.ASK
                            }
                            else -> {
                                // Any other code falls through to NEUTRAL.
                                TransactionType.NEUTRAL
                            }
                        },
                        transactionPrice = value.totalPrice ?: 0.00
                    )
                }
            }
        return mappedFlow
    }
}
