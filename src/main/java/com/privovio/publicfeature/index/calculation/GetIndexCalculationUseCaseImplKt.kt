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
        floorQuantity = floorQuantity ?: 0,
        ceilQuantity = ceilQuantity ?: 0,
        downQuantity = downQuantity ?: 0,
        upQuantity = upQuantity ?: 0,
        timeInMillis = timeInMillis ?: 0,
        priceChanged = priceChanged ?: 0.0,
        priceQuoteChanged = priceQuoteChanged ?: 0.0,
        closePrice = closePrice ?: 0.0,
        commodityId = commodityId,
        lowestPrice = lowestPrice ?: 0.0,
        highestPrice = highestPrice ?: 0.0,
        openingPrice = openingPrice ?: 0.0,
        estimatedRatio = estimatedRatio ?: Double.NaN,
        estimatedValue = estimatedValue ?: Double.NaN,
        averagePrice = averagePrice ?: 0.0
    )
}
