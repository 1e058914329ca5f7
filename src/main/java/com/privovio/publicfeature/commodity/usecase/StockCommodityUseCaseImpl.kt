/*
 * Spreads the id list into the repository's varargs and returns its flow unchanged, so every
 * re-emission on expiry comes from the repository.
 */
package com.privovio.publicfeature.commodity.usecase

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import kotlinx.coroutines.flow.Flow

/**
 * [StockCommodityUseCase] of one market, read from [commodityRepository].
 */
class StockCommodityUseCaseImpl(
    private val commodityRepository: StockCommodityRepository
) : StockCommodityUseCase {
    override fun invoke(stockIds: List<String>): Flow<List<StockCommodity>> =
        commodityRepository.getData(*stockIds.toTypedArray())
}
