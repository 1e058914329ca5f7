@file:JvmName("GetIndexCandlestickUseCaseImplKt")

package com.privovio.publicfeature.index.candlestick

fun com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick.toUseCaseCandlestick(): IndexCandlestick {
    // toLong() drops the fraction, so 1234.9 becomes 1234. A missing average becomes NaN, which
    // fails every comparison; test it with isNaN().
    return IndexCandlestick(
        index = index,
        id = commKey,
        minuteInterval = minuteInterval,
        open = openPrice,
        high = highestPrice,
        low = lowestPrice,
        changeRatio = changeRange,
        intervalTotalVolume = intervalTotalPrice.toLong(),
        close = closePrice,
        timeInMillis = timestamp,
        average = average ?: Double.NaN
    )
}
