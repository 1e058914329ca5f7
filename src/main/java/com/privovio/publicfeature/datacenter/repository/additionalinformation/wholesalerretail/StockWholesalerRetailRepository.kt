package com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail

import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.data.RepoStockWholesalerRetail
import kotlinx.coroutines.flow.Flow

/**
 * Light-weight 大单 重资产 api 標的股
 * */
interface StockWholesalerRetailRepository {

    /**
     * Light-weight 大单 重资产 api 標的股
     *
     * @param commodityId 標的物id eg: 2330
     * @return 成功回傳資料，失敗回傳exception
     */
    suspend fun getData(
        commodityId: String
    ): Result<List<RepoStockWholesalerRetail>>

    /**
     * Flow counterpart of getData for the same commodityId, e.g. 2330. It returns no Result, so no
     * failure is wrapped at this level.
     */
    fun getSubscriptionData(
        commodityId: String
    ): Flow<List<RepoStockWholesalerRetail>>
}
