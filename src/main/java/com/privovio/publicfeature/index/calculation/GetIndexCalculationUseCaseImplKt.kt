@file:JvmName("GetIndexCalculationUseCaseImplKt")

package com.privovio.publicfeature.index.calculation

/**
 * Converts the data-center calculation model to the use-case model, filling missing values with defaults.
 */
fun com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation.toUseCaseCalculation(): IndexCalculation {
    // Absent prices and counts default to zero, but estimatedRatio and estimatedValue default to
    // NaN, so a missing estimate stays distinguishable. NaN never equals itself, so check these
    // with isNaN().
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
