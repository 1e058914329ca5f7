/*
 * Converts another use case's flow of candlestick lists, keyed by commodity id, into this
 * package's IndexCompilationCandlestick model. Each upstream emission is mapped in full, and no
 * state is kept between emissions.
 */
package com.privovio.publicfeature.indexcompilation.candlestick

import com.privovio.publicfeature.additionalinformation.indexcompilationcandlestick.IndexCompilationCandlestickUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCompilationCandlestick as DataCenterIndexCompilationCandlestick
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Implementation of [GetIndexCompilationCandlestickUseCase] that converts the data
 * from the IndexCompilationCandlestickUseCase.
 *
 * @param indexCompilationCandlestickUseCase The use case to get the index compilation candlestick.
 */
internal class GetIndexCompilationCandlestickUseCaseImpl(
    private val indexCompilationCandlestickUseCase: IndexCompilationCandlestickUseCase
) : GetIndexCompilationCandlestickUseCase {

    /**
     * Passes commodityIds straight to the wrapped use case, so the returned flow emits once per
     * upstream emission.
     */
    override fun invoke(
        commodityIds: List<String>,
    ): Flow<Map<String, List<IndexCompilationCandlestick>>> {
        // mapValues keeps every commodity key, and list.map keeps each list's order and size, so
        // an empty list stays empty.
        return indexCompilationCandlestickUseCase.invoke(commodityIds).map { result ->
            result.mapValues { (_, list) ->
                list.map { candlestick ->
                    candlestick.toUseCaseCandlestick()
                }
            }
        }
    }

    /**
     * Converts [DataCenterIndexCompilationCandlestick] to
     * [IndexCompilationCandlestick].
     */
    private fun DataCenterIndexCompilationCandlestick.toUseCaseCandlestick(): IndexCompilationCandlestick {
        // Most fields are copied under new names, such as commKey to id and changeRange to
        // changeRatio. Only intervalTotalPrice is converted, through toLong, to fit the Long
        // field.
        return IndexCompilationCandlestick(
            average = average,
            index = index,
            id = commKey,
            minuteInterval = minuteInterval,
            open = openPrice,
            high = highestPrice,
            low = lowestPrice,
            close = closePrice,
            changeRatio = changeRange,
            timeInMillis = timestamp,
            totalVolume = totalVolume,
            intervalTotalPrice = intervalTotalPrice.toLong(),
            totalPrice = totalPrice
        )
    }
}
