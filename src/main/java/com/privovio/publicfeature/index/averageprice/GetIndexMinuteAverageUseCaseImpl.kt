/*
 * Re-emits each list from the minute-average flow for a commodity as IndexAveragePrice items,
 * replacing missing values with zero.
 */
package com.privovio.publicfeature.index.averageprice

import com.privovio.publicfeature.additionalinformation.indexaverageprice.IndexMinuteAverageUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps minute average prices of an index to [IndexAveragePrice].
 *
 * @property indexMinuteAverageUseCase IndexMinuteAverageUseCase
 */
internal class GetIndexMinuteAverageUseCaseImpl(
    private val indexMinuteAverageUseCase: IndexMinuteAverageUseCase
) : GetIndexMinuteAverageUseCase {

    override fun invoke(commodityId: String): Flow<List<IndexAveragePrice>> {
        return indexMinuteAverageUseCase.invoke(commodityId).map { list ->
            list.map {
                // A null averagePrice becomes 0.0 and a null timeInMillis becomes 0, so a record
                // with neither reads as a zero price at time zero; commodityId passes through
                // unchanged.
                IndexAveragePrice(
                    commodityId = it.commodityId,
                    averagePrice = it.averagePrice ?: 0.0,
                    timeInMillis = it.timeInMillis ?: 0
                )
            }
        }
    }
}
