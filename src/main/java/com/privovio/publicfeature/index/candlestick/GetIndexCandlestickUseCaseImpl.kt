/*
 * Adapts a candlestick stream to this feature's model. The ids go unchanged to the injected use
 * case. Each emitted map keeps its keys, and every candlestick in each list is converted by the
 * extension below. Each upstream emission yields one mapped emission, in order.
 */
package com.privovio.publicfeature.index.candlestick

import com.privovio.publicfeature.additionalinformation.indexcandlestick.IndexCandlestickUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 實作指數蠟燭線
 */
internal class GetIndexCandlestickUseCaseImpl(
    private val indexCandlestickUseCase: IndexCandlestickUseCase
) : GetIndexCandlestickUseCase {

    override fun invoke(commodityIds: List<String>): Flow<Map<String, List<IndexCandlestick>>> {
        return indexCandlestickUseCase(commodityIds).map { map ->
            map.mapValues { mapEntry ->
                mapEntry.value.map { candlestick ->
                    candlestick.toUseCaseCandlestick()
                }
            }
        }
    }
}

fun com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick.toUseCaseCandlestick(): IndexCandlestick {
    // A missing average becomes Double.NaN, which never equals itself, so test it with isNaN.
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
