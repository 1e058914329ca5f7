/*
 * Runs commodity keyword searches, keeps search history and fetches question suggestions and
 * answers for the data center feature. Keyword searches go through the inherited getData template,
 * which is supplied with the cache key, the cache read and write, and the backend fetch defined
 * here. History calls go to a local data source read from the manager on every access, and succeed
 * with empty results when it is absent. Question and answer lookups call the backend directly on
 * the IO dispatcher and return failures as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.search

import com.privovio.backend2.insightengine.service.InsightEngineWeb
import com.privovio.backend2.insightengine.service.api.search.SearchCommoditiesRequest
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.model.manager.PublicFeatureDataCenterManager
import com.privovio.publicfeature.datacenter.model.search.SearchCommodityLocalDataSource
import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommoditiesRequest
import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommodity
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType.Companion.toBackendCommodityMarketType
import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType.Companion.toRepoCommodityMarketType

class SearchCommodityRepositoryImpl internal constructor(
    private val insightEngineWeb: InsightEngineWeb,
    private val publicFeatureDataCenterManager: PublicFeatureDataCenterManager,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<RepoSearchCommoditiesRequest, List<RepoSearchCommodity>>(), SearchCommodityRepository {

    /**
     * Because this is a getter, each history call sees whatever data source the manager holds at
     * that moment, including null.
     */
    private val searchCommodityLocalDataSource: SearchCommodityLocalDataSource?
        get() = publicFeatureDataCenterManager.searchCommodityLocalDataSource

    /**
     * Switches to the IO dispatcher first, so the cache and service work inside getData runs off
     * the caller's thread.
     */
    override suspend fun searchCommoditiesWithPopularWeight(request: RepoSearchCommoditiesRequest): Result<List<RepoSearchCommodity>> =
        withContext(dispatcherProvider.io()) {
            getData(request)
        }

    override suspend fun getDataFromService(param: RepoSearchCommoditiesRequest): List<RepoSearchCommodity> {
        val keyword = param.keyword
        val marketTypeList = param.marketTypeList.map { it.toBackendCommodityMarketType() }
        return insightEngineWeb.searchCommoditiesWithPopularWeight(
            request = SearchCommoditiesRequest(keyword, marketTypeList)
        ).getOrThrow().mapNotNull {
            // An item is dropped when it has no commodityId, no market type, or a market type that
            // cannot be converted. A missing name becomes empty, missing similarity and hotRank
            // become 0, and a missing isHot becomes false.
            RepoSearchCommodity(
                commodityId = it.commodityId ?: return@mapNotNull null,
                commodityName = it.commodityName.orEmpty(),
                marketType = (it.marketType ?: return@mapNotNull null).toRepoCommodityMarketType() ?: return@mapNotNull null,
                similarity = it.similarity ?: 0,
                isHot = it.isHot ?: false,
                hotRank = it.hotRank ?: 0,
            )
        }
    }

    /**
     * The list's hashCode depends on element order, so the same keyword with the same market types
     * in another order usually gets a separate cache entry.
     */
    override fun getCacheKey(param: RepoSearchCommoditiesRequest): String = CacheKeyCollection.SEARCH_COMMODITY.getCacheKey(
        key = param.keyword + "_" + param.marketTypeList.hashCode(),
    )

    /**
     * ListOf with the element class tells the cache the stored value's list element type, matching
     * the type used by setCacheData.
     */
    override suspend fun getCachedData(cacheKey: String): List<RepoSearchCommodity>? =
        cacheSource.getExpirable(key = cacheKey, ListOf(RepoSearchCommodity::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<RepoSearchCommodity>) =
        cacheSource.putExpirable(key = cacheKey, data = data, ListOf(RepoSearchCommodity::class.java))

    /**
     * A missing local data source counts as an empty history, not as a failure.
     */
    override suspend fun getSearchHistory(): Result<List<RepoSearchCommodity>> =
        searchCommodityLocalDataSource?.getSearchHistory() ?: Result.success(emptyList())

    /**
     * This call and the clear and delete calls below succeed without doing anything when no local
     * data source is present.
     */
    override suspend fun updateSearchHistory(commodity: RepoSearchCommodity): Result<Unit> =
        searchCommodityLocalDataSource?.updateSearchHistory(commodity) ?: Result.success(Unit)

    override suspend fun clearSearchHistory(): Result<Unit> =
        searchCommodityLocalDataSource?.clearSearchHistory() ?: Result.success(Unit)

    override suspend fun deleteSearchHistoryByCommodityIds(commodityIds: Set<String>): Result<Unit> =
        searchCommodityLocalDataSource?.deleteSearchHistoryByCommodityIds(commodityIds) ?: Result.success(Unit)

    override suspend fun getIntegritySearchQuestions(searchText: String): Result<List<String>> =
        withContext(dispatcherProvider.io()) {
            // runCatching wraps both a failed backend result and any thrown exception into a
            // failed Result. A null extensionQuestions becomes an empty list.
            runCatching {
                insightEngineWeb.getQuestions(symbol = searchText).getOrThrow().extensionQuestions.orEmpty()
            }
        }

    override suspend fun getAnswerFromSearchQuestion(question: String): Result<String> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // A null answer becomes an empty string, so a successful Result always holds a
                // non-null value.
                insightEngineWeb.getAnswers(questionContent = question).getOrThrow().answer.orEmpty()
            }
        }
}
