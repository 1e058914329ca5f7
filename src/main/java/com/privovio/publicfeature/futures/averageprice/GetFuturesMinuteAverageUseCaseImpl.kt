/*
 * Adapts the per-minute futures average stream for a commodity into FuturesAveragePrice lists,
 * replacing a missing price with 0.0 and a missing timestamp with 0L.
 */
package com.privovio.publicfeature.futures.averageprice

import com.privovio.publicfeature.additionalinformation.futuresaverageprice.FuturesMinuteAverageUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFuturesMinuteAverageUseCaseImpl(
    private val futuresMinuteAverageUseCase: FuturesMinuteAverageUseCase
) : GetFuturesMinuteAverageUseCase {
    override fun invoke(commodityId: String): Flow<List<FuturesAveragePrice>> {
        // Each upstream emission is mapped element by element, so list order and size are kept.
        return futuresMinuteAverageUseCase(commodityId).map { list ->
            list.map {
                FuturesAveragePrice(
                    it.commodityId,
                    it.averagePrice ?: 0.0,
                    it.timeInMillis ?: 0L
                )
            }
        }
    }

}
