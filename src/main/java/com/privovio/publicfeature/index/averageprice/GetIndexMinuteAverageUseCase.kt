package com.privovio.publicfeature.index.averageprice

import kotlinx.coroutines.flow.Flow

/**
 * The minute average prices of one index.
 */
interface GetIndexMinuteAverageUseCase {
    operator fun invoke(commodityId: String): Flow<List<IndexAveragePrice>>
}
