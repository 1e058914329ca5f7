package com.privovio.publicfeature.futures.nightaverageprice

import kotlinx.coroutines.flow.Flow

/**
 * The night-session minute average prices of one futures commodity.
 */
interface GetFuturesNightMinuteAverageUseCase {
    operator fun invoke(commodityId: String): Flow<List<FuturesNightAveragePrice>>
}
