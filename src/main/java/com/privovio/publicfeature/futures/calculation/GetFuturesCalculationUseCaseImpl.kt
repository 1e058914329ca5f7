/*
 * Adapts a stream of data-center futures calculations, keyed by commodity ID, into this module's
 * non-nullable FuturesCalculation records. Each emission from the wrapped use case is rebuilt
 * entry by entry through the toUseCaseCalculation extension.
 */
package com.privovio.publicfeature.futures.calculation

import com.privovio.publicfeature.additionalinformation.futurescalculation.FuturesCalculationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetFuturesCalculationUseCaseImpl(
    private val futuresCalculationUseCase: FuturesCalculationUseCase
): GetFuturesCalculationUseCase {

    override fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesCalculation>> {
        // Keys and entry count pass through unchanged, and only the values are converted.
        return futuresCalculationUseCase.invoke(commodityIds).map { coreMap ->
            coreMap.mapValues { (_, core) ->
                core.toUseCaseCalculation()
            }
        }
    }
}

/**
 * Each nullable source field falls back to 0.0 or 0L, so a missing value and a real zero look the
 * same downstream; commodityId and index are copied as they are.
 */
fun com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation.toUseCaseCalculation(): FuturesCalculation {
    return FuturesCalculation(
        commodityId = commodityId,
        index = this.index,
        openPrice = this.openingPrice ?: 0.0,
        highPrice = this.highestPrice ?: 0.0,
        lowPrice = this.lowestPrice ?: 0.0,
        closePrice = this.closePrice ?: 0.0,
        priceChanged = this.priceChanged ?: 0.0,
        quoteChanged = this.priceQuoteChanged ?: 0.0,
        averagePrice = this.averagePrice ?: 0.0,
        minuteAveragePrice = this.minuteAveragePrice ?: 0.0,
        volume = this.volume ?: 0L,
        totalVolume = this.totalVolume ?: 0L,
        timeMillis = this.timeInMillis?: 0L,
        accTotalPrice = this.accumulationTotalPrice?.toLong() ?: 0L
    )
}
