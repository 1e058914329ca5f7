/*
 * Declares a callable use case that streams a map of valid times for the given commodity ids.
 */
package com.privovio.publicfeature.strategystyleindex.commodity.usecase

import kotlinx.coroutines.flow.Flow

interface GetStrategyStyleIndexCommodityValidTimeUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, StrategyStyleIndexCommodityValidTime>>
}
