/*
 * Fetches AI social investment news for a list of stock ids and caches the results.
 * getInvestmentNewsList passes the ids to the base class's getData. The overrides below supply
 * getData's hooks: a service fetch that builds non-null repository models, a cache key made from
 * the ids, and a cache write and read of the model list.
 */
package com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewslist

import com.privovio.backend2.aisocial.service.AiSocialWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.data.RepoAiSocialInvestmentNewsRes
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

/**
 * Ai socials investment news repository impl
 *
 */
internal class AiSocialInvestmentNewsRepositoryImpl(
    private val aiSocialWeb: AiSocialWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<List<String>, List<RepoAiSocialInvestmentNewsRes>>(),
    AiSocialInvestmentNewsRepository {
    /**
     * The result comes from the base class's getData, which is given the same param that the hooks
     * below receive.
     */
    override suspend fun getInvestmentNewsList(param: List<String>): Result<List<RepoAiSocialInvestmentNewsRes>> =
        getData(param)

    override suspend fun getDataFromService(param: List<String>): List<RepoAiSocialInvestmentNewsRes> =
        withContext(dispatcherProvider.compute()) {
            // A failed Result from the web service is rethrown by getOrThrow, so nothing is mapped
            // and the exception leaves this method.
            aiSocialWeb
                .getInvestmentNews(param)
                .getOrThrow()
                .map {
                    // Null fields from the service become empty strings, and a null time becomes
                    // 0L, so the cached models never hold nulls.
                    RepoAiSocialInvestmentNewsRes(
                        stock = it.stock.orEmpty(),
                        timeTitle = it.timeTitle.orEmpty(),
                        title = it.title.orEmpty(),
                        url = it.url.orEmpty(),
                        time = it.time ?: 0L
                    )
                }
        }

    /**
     * The key follows the order of the ids, so ["2330", "1101"] and ["1101", "2330"] give
     * different keys and separate cache entries.
     */
    override fun getCacheKey(param: List<String>): String {
        // stock ids joined with "_"
        // Ex: 1101_2330_3035
        return CacheKeyCollection.AI_SOCIAL_NEWS.getCacheKey(param.joinToString("_"))
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<RepoAiSocialInvestmentNewsRes>
    ) {
        // ListOf carries the element class so the generic list type is known when the entry is
        // written, and getCachedData reads it back with the same descriptor.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepoAiSocialInvestmentNewsRes::class.java)
        )
    }

    /**
     * A null return means no cached list is available for this key.
     */
    override suspend fun getCachedData(cacheKey: String): List<RepoAiSocialInvestmentNewsRes>? {
        return cacheSource
            .getExpirable(
                key = cacheKey,
                type = ListOf(RepoAiSocialInvestmentNewsRes::class.java)
            )
    }
}
