/*
 * Declares the price-volume table source for one commodity: a Flow of row lists for ongoing
 * updates, and a suspending single fetch whose list comes wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics

import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoPriceStatisticsCommodityType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoStockPriceStatistics
import kotlinx.coroutines.flow.Flow

/**
 * 股票價量表
 *
 */
interface StockPriceStatisticsRepository {

    /**
     * Each emission is a list of rows of the same type that getData returns on success.
     */
    fun getSubscriptionData(
        commodityId: String,
        commodityType: RepoPriceStatisticsCommodityType
    ): Flow<List<RepoStockPriceStatistics>>

    suspend fun getData(
        commodityId: String,
        commodityType: RepoPriceStatisticsCommodityType
    ): Result<List<RepoStockPriceStatistics>>
}
