/*
 * Declares suspend operations for commodity search, search-question suggestions and answers, and a
 * history of RepoSearchCommodity entries, each returning its outcome wrapped in kotlin.Result.
 */
package com.privovio.publicfeature.datacenter.repository.search

import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommoditiesRequest
import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommodity
import kotlin.Result

interface SearchCommodityRepository {

    suspend fun searchCommoditiesWithPopularWeight(request: RepoSearchCommoditiesRequest): Result<List<RepoSearchCommodity>>

    suspend fun getIntegritySearchQuestions(searchText: String): Result<List<String>>

    suspend fun getAnswerFromSearchQuestion(question: String): Result<String>
    suspend fun getSearchHistory(): Result<List<RepoSearchCommodity>>
    suspend fun clearSearchHistory(): Result<Unit>
    suspend fun updateSearchHistory(commodity: RepoSearchCommodity): Result<Unit>
    /**
     * Ids arrive as a Set, so each commodity id appears at most once per call.
     */
    suspend fun deleteSearchHistoryByCommodityIds(commodityIds: Set<String>): Result<Unit>
}
