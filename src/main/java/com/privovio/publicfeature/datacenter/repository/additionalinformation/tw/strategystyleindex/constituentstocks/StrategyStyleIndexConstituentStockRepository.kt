/*
 * Contract for getting the constituent stocks of one strategy style index, identified by its
 * commodity id, either once or as a stream.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.data.RepoStrategyStyleIndexConstituentStocksRes
import kotlinx.coroutines.flow.Flow

/**
 * 策略風格指數成分股
 */
interface StrategyStyleIndexConstituentStockRepository {
    /**
     * One-shot fetch that carries success or failure in a Result.
     */
    suspend fun getData(indexCommodityId: String): Result<RepoStrategyStyleIndexConstituentStocksRes>

    fun getSubscriptionData(indexCommodityId: String): Flow<RepoStrategyStyleIndexConstituentStocksRes>
}
