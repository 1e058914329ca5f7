/*
 * Fetches stocks similar to a given stock through the other-query use case and turns them into
 * repository models. getData moves to the compute dispatcher, calls getLatestData, and wraps the
 * returned list in RepoSimilarStockRes. getLatestData builds a JSON query and sends it with
 * CacheStrategy.Plus of one day. It maps each returned SimilarStock by parsing its similarities
 * JSON string into feature and content pairs. A failure from the query or from that parsing
 * reaches the caller as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.similarstock.SimilarStock
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockFeature
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockRequest
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockSimilarity
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The dispatcher provider can be replaced through the constructor and defaults to
 * DefaultDispatcherProvider.
 */
class SimilarStockRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SimilarStockRepository {

    override suspend fun getData(request: RepoSimilarStockRequest): Result<RepoSimilarStockRes> {
        return withContext(dispatcherProvider.compute()) {
            val latestData = getLatestData(
                stockId = request.stockId,
                count = request.count
            ).getOrElse {
                // A failed query leaves withContext at once with the same exception, so no
                // response object is built.
                return@withContext Result.failure(it)
            }

            kotlin.run {
                val repoSimilarStockRes = RepoSimilarStockRes(similarStocks = latestData)
                return@withContext Result.success(repoSimilarStockRes)
            }
        }
    }

    private suspend fun getLatestData(
        stockId: String,
        count: Int
    ): Result<List<RepoSimilarStockRes.SimilarStock>> {
        // A new use case is created on each call around the injected repository.
        val getOtherQueryUseCase = GetOtherQueryUseCase(additionalInformationRepository)
        // For example, stockId "2330" and count 5 serialize to
        // {"StockCaption":"2330","SimilarCount":5}.
        val queryJsonString = JSONObject().apply {
            put("StockCaption", stockId) // 股票代號
            put("SimilarCount", count) // 數量
        }.toString()
        // The key comes from SimilarStock's class, and the request and response types are sent as
        // fixed type-name strings.
        return getOtherQueryUseCase.invoke(
            key = SimilarStock::class.informationKey(),
            requestType = "SimilarStockRequest",
            responseType = "IEnumerable<SimilarStock>",
            value = queryJsonString,
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(1, TimeUnit.DAYS)
        ).mapCatching {
            // Items of any other type in the result are dropped, and mapCatching turns an
            // exception thrown while mapping into a failed Result.
            it.filterIsInstance<SimilarStock>().mapToRepoStockSimilarities()
        }
    }

    /**
     * 取得相似個股
     */
    private fun List<SimilarStock>.mapToRepoStockSimilarities() =
        map { similarStock ->
            val similarities = similarStock.similarities

            val similarity = mutableListOf<RepoSimilarStockSimilarity>()
            // The similarities string must be a JSON object whose values are arrays. Otherwise
            // JSONObject or getJSONArray throws, and mapCatching above catches it.
            val json = JSONObject(similarities)
            for (key in json.keys()) {
                val data: JSONArray = json.getJSONArray(key)

                val values = mutableListOf<String>()
                // Elements are added in array order.
                for (i in 0 until data.length()) {
                    values.add(data.getString(i))
                }

                // The raw key is passed unchanged to the companion's valueOf to pick the feature.
                val feature = RepoSimilarStockFeature.Companion.valueOf(key)
                similarity.add(
                    RepoSimilarStockSimilarity(
                        feature = feature,
                        content = values
                    )
                )
            }
            // stockId and score are copied from the source item, and similarities holds one entry
            // for each key of the JSON object.
            RepoSimilarStockRes.SimilarStock(
                stockId = similarStock.stockId,
                score = similarStock.score,
                similarities = similarity
            )
        }
}
