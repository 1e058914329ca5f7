package com.privovio.publicfeature.futures.averageprice

import kotlinx.coroutines.flow.Flow

/**
 * The minute average prices of one futures commodity.
 */
interface GetFuturesMinuteAverageUseCase {
    operator fun invoke(commodityId: String): Flow<List<FuturesAveragePrice>>
}
