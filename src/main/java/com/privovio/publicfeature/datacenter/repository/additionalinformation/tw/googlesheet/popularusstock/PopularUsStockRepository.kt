/*
 * Declares one suspend lookup whose RepoPopularUsStockType argument selects the list that is
 * returned. The Result carries either the rows or the failure that stopped the fetch.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data.RepoPopularUsStockInfo
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data.RepoPopularUsStockType

interface PopularUsStockRepository {

    /**
     * 取得熱門美股頁面列表
     */
    suspend fun getData(type: RepoPopularUsStockType): Result<List<RepoPopularUsStockInfo>>
}
