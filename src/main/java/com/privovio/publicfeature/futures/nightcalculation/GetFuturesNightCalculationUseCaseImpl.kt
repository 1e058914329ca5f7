/*
 * Converts each emission of the per-commodity night calculation map into use-case
 * FuturesNightCalculation values under the same commodity keys. The extension function below
 * converts each entry and turns every null price, change, volume or time into zero.
 */
package com.privovio.publicfeature.futures.nightcalculation

import com.privovio.publicfeature.additionalinformation.futuresnightcalculation.FuturesNightCalculationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFuturesNightCalculationUseCaseImpl(private val futuresNightCalculationUseCase: FuturesNightCalculationUseCase) : GetFuturesNightCalculationUseCase {
    override fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesNightCalculation>> {
        return futuresNightCalculationUseCase.invoke(commodityIds).map {
            // mapValues keeps the keys and the entry count unchanged and converts only the values.
            it.mapValues { entry -> entry.value.toUseCaseCalculation() }
        }
    }
}

/**
 * Null sources become 0.0 or 0, so a zero in the result can mean either a real zero or a missing
 * value.
 */
fun com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation.toUseCaseCalculation() = FuturesNightCalculation(
    commodityId = this.commodityId,
    index = this.index,
    openPrice = this.openingPrice ?: 0.0,
    highPrice = this.highestPrice ?: 0.0,
    lowPrice = this.lowestPrice ?: 0.0,
    closePrice = this.closePrice ?: 0.0,
    priceChanged = this.priceChanged ?: 0.0,
    quoteChanged = this.priceQuoteChanged ?: 0.0,
    averagePrice = this.averagePrice ?: 0.0,
    minuteAveragePrice = this.minuteAveragePrice ?: 0.0,
    volume = this.volume ?: 0,
    totalVolume = this.totalVolume ?: 0,
    accTotalPrice = accumulationTotalPrice?.toLong() ?: 0,
    timeMillis = timeInMillis ?: 0
)
