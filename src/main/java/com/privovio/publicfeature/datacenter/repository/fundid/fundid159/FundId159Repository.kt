package com.privovio.publicfeature.datacenter.repository.fundid.fundid159

import com.privovio.publicfeature.datacenter.repository.fundid.fundid159.data.RepositoryMarginTrade

/**
 * 融資融券[FundId159Repository]
 *
 */
interface FundId159Repository {
    /**
     * 取得 [commodityId] 融資融券
     * @param commodityId 商品id
     *
     * @return [Result]，資料為 [List]<[RepositoryMarginTrade]>
     */
    suspend fun getMarginTrade(commodityId: String): Result<List<RepositoryMarginTrade>>
}
