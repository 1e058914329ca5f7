package com.privovio.publicfeature.marketorder

import kotlinx.coroutines.flow.Flow

/**
 * The market orders of commodities, keyed by commodity id.
 */
interface GetMarketOrderUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, MarketOrder>>
}
