/*
 * Declares suspending local storage for commodity search history. The history is read as a list of
 * RepoSearchCommodity and changed one commodity, or one set of commodity ids, at a time, with each
 * outcome wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.model.search

import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommodity

interface SearchCommodityLocalDataSource {
    /**
     * 清除查詢紀錄
     */
    suspend fun clearSearchHistory(): Result<Unit>

    /**
     * 刪除指定查詢紀錄
     */
    suspend fun deleteSearchHistoryByCommodityIds(commodityIds: Set<String>): Result<Unit>

    /**
     * 取得查詢紀錄
     */
    suspend fun getSearchHistory(): Result<List<RepoSearchCommodity>>

    /**
     * 更新查詢紀錄
     */
    suspend fun updateSearchHistory(commodity: RepoSearchCommodity): Result<Unit>
}
