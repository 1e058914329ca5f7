/*
 * Converts each map of index calculations emitted for the given commodity ids into use-case
 * IndexCalculation values, keeping the keys. invoke only forwards the ids and rewraps each
 * emission, while toUseCaseCalculation does the renaming and defaulting.
 */
package com.privovio.publicfeature.index.calculation

import com.privovio.publicfeature.additionalinformation.indexcalculation.IndexCalculationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps index calculations, keyed by commodity id, to the use-case [IndexCalculation].
 *
 * @property indexCalculationUseCase IndexCalculationUseCase
 */
internal class GetIndexCalculationUseCaseImpl(
    private val indexCalculationUseCase: IndexCalculationUseCase
) : GetIndexCalculationUseCase {

    override fun invoke(commodityIds: List<String>): Flow<Map<String, IndexCalculation>> {
        return indexCalculationUseCase.invoke(commodityIds = commodityIds)
            .map {
                // mapValues leaves keys untouched, so the result has exactly the source map's
                // entries, and an empty map stays empty.
                it.mapValues { entry ->
                    entry.value.toUseCaseCalculation()
                }
            }
    }
}

/**
 * Converts the data-center calculation model to the use-case model, filling missing values with defaults.
 */
fun com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation.toUseCaseCalculation(): IndexCalculation {
    // Counts and prices default to 0, but estimatedRatio and estimatedValue default to NaN, so a
    // missing estimate is not read as zero. index and commodityId pass through, and quantities are
    // renamed, e.g. ceilQuantity becomes hitLimitUpCompanyCount.
    return IndexCalculation(
        accumulationTotalPrice = accumulationTotalPrice ?: 0.0,
        totalPrice = totalPrice ?: 0.0,
        index = index,
        hitLimitDownCompanyCount = floorQuantity ?: 0,
        hitLimitUpCompanyCount = ceilQuantity ?: 0,
        fallCompanyCount = downQuantity ?: 0,
        riseCompanyCount = upQuantity ?: 0,
        timeInMillis = timeInMillis ?: 0,
        change = priceChanged ?: 0.0,
        changeRatio = priceQuoteChanged ?: 0.0,
        close = closePrice ?: 0.0,
        id = commodityId,
        low = lowestPrice ?: 0.0,
        high = highestPrice ?: 0.0,
        open = openingPrice ?: 0.0,
        estimatedRatio = estimatedRatio ?: Double.NaN,
        estimatedValue = estimatedValue ?: Double.NaN,
        averagePrice = averagePrice ?: 0.0
    )
}
