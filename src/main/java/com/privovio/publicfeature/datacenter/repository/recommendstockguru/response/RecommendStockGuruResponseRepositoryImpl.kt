/*
 * Fetches stock recommendation text from the StockGuruWeb bullet-screen service for two audiences:
 * investor categories and market experts. Both paths send the same call, with source flag ChipK
 * and the request's user, recommendType.searchKey and model, on the compute dispatcher. The
 * investor path goes through the inherited getData, and this class supplies the overridden service
 * fetch, cache key and cache read and write for it. Investor results are stored in CacheSource for
 * one hour. The expert path is never cached and reads the service on every call.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.response

import com.privovio.backend2.stockguru.service.StockGuruWeb
import com.privovio.backend2.stockguru.service.api.SourceFlag
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoExpertRecommendStockRes
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoInvestorRecommendStockRes
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoRecommendStockRequest
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoRecommendType
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

/**
 * RecommendStockGuruResponseRepositoryImpl
 *
 * @property dispatcherProvider DispatcherProvider
 * @property cacheSource CacheSource
 */
class RecommendStockGuruResponseRepositoryImpl(
    private val stockGuruWeb: StockGuruWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<RepoRecommendStockRequest, RepoInvestorRecommendStockRes>(),
    RecommendStockGuruResponseRepository {
    /**
     * 取得投資人推薦文
     *
     * @param request RepoRecommendStockRequest
     * @return Result<RepoInvestorRecommendStockRes>
     */
    override suspend fun getInvestorRecommendations(request: RepoRecommendStockRequest): Result<RepoInvestorRecommendStockRes> {
        // The base class's getData receives the request unchanged, so the investor result comes
        // from getDataFromService together with this class's cache overrides.
        return getData(request)
    }

    /**
     * 取得股市達人推薦文
     *
     * @param request RepoRecommendStockRequest
     * @return Result<RepoExpertRecommendStockRes>
     */
    override suspend fun getExpertsRecommendations(request: RepoRecommendStockRequest): Result<RepoExpertRecommendStockRes> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching turns any thrown exception into a failed Result, including a failed
            // bullet-screen call rethrown by getOrThrow, so callers see failures only through the
            // returned Result.
            runCatching {
                val response = stockGuruWeb.getBulletScreen(
                    sourceFlag = SourceFlag.ChipK,
                    memberId = request.userId,
                    stockId = request.recommendType.searchKey,
                    modelId = request.modelId
                ).getOrThrow()

                // Empty fallback, returned as a success whenever the response is missing any of
                // the fields it needs.
                var res = RepoExpertRecommendStockRes(
                    description = "",
                    recommendStock = RepoExpertRecommendStockRes.RecommendStock("", "")
                )

                // Replaces the fallback only when commKey, commName and content are all non-null.
                // For example, a response with content but a null commName still returns an empty
                // description and an empty stock.
                response.commKey?.let { commKey ->
                    response.commName?.let { commName ->
                        response.content?.let { content ->
                            res = RepoExpertRecommendStockRes(
                                description = content,
                                recommendStock = RepoExpertRecommendStockRes.RecommendStock(
                                    stockId = commKey,
                                    stockName = commName
                                )
                            )
                        }
                    }
                }

                res
            }
        }
    }

    /**
     * 從 API 取得資料
     *
     * @param param RepoRecommendStockRequest
     * @return Data
     */
    override suspend fun getDataFromService(param: RepoRecommendStockRequest): RepoInvestorRecommendStockRes {
        // Unlike the expert path there is no runCatching here, so a failed service call escapes to
        // the caller as an exception.
        return withContext(dispatcherProvider.compute()) {
            val response = stockGuruWeb.getBulletScreen(
                sourceFlag = SourceFlag.ChipK,
                memberId = param.userId,
                stockId = param.recommendType.searchKey,
                modelId = param.modelId
            ).getOrThrow()

            // Default empty result for any recommendType outside the three investor cases, or when
            // the response has no content.
            val res = RepoInvestorRecommendStockRes(
                content = ""
            )

            // Only ForeignInvestor, InvestmentTrust and MainForce copy the response content. Every
            // other type falls through to the empty result even when content is present.
            when (param.recommendType) {
                RepoRecommendType.Investor.ForeignInvestor,
                RepoRecommendType.Investor.InvestmentTrust,
                RepoRecommendType.Investor.MainForce -> {
                    // return@withContext leaves the block early with the filled result, so
                    // execution never reaches the empty default below.
                    response.content?.let { content ->
                        return@withContext RepoInvestorRecommendStockRes(content = content)
                    }
                }
                else -> {}
            }

            res
        }
    }

    /**
     * 取得 Cache Key
     *
     * @param param RepoRecommendStockRequest
     * @return CacheKey
     */
    override fun getCacheKey(param: RepoRecommendStockRequest): String {
        // The key joins user, model and search key with underscores, so userId "A", modelId "B"
        // and searchKey "C" give "A_B_C" before the collection entry builds the final key.
        // Requests sharing all three values share one cache entry.
        return CacheKeyCollection.STOCK_GURU_INVESTOR_RECOMMEND.getCacheKey(key =
        "${param.userId}_${param.modelId}_${param.recommendType.searchKey}")
    }

    /**
     * 設定 Cache 資料
     *
     * @param cacheKey CacheKey
     * @param data Data
     */
    override suspend fun setCacheData(cacheKey: String, data: RepoInvestorRecommendStockRes) {
        // Entries expire one hour after they are written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = RepoInvestorRecommendStockRes::class.java,
            1,
            TimeUnit.HOURS
        )
    }

    /**
     * 取得 Cache 資料
     *
     * @param cacheKey CacheKey
     * @return Data?
     */
    override suspend fun getCachedData(cacheKey: String): RepoInvestorRecommendStockRes? {
        // The same class token is passed here as in setCacheData, so a stored entry is read back
        // as RepoInvestorRecommendStockRes.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = RepoInvestorRecommendStockRes::class.java
        )
    }
}
