/*
 * Turns each emission of night-session minute averages for one commodity into a list of
 * FuturesNightAveragePrice values, keeping the same order and count.
 */
package com.privovio.publicfeature.futures.nightaverageprice

import com.privovio.publicfeature.additionalinformation.futuresnightaverageprice.FuturesNightMinuteAverageUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFuturesNightMinuteAverageUseCaseImpl(
    private val futuresNightMinuteAverageUseCase: FuturesNightMinuteAverageUseCase
) : GetFuturesNightMinuteAverageUseCase {
    override fun invoke(commodityId: String): Flow<List<FuturesNightAveragePrice>> {
        return futuresNightMinuteAverageUseCase.invoke(commodityId).map {
            // A null price or time becomes zero instead of dropping the entry, so a missing sample
            // shows up as 0.0 at time 0.
            it.map { FuturesNightAveragePrice(it.commodityId, it.averagePrice ?: 0.0, it.timeInMillis ?: 0) }
        }
    }
}
