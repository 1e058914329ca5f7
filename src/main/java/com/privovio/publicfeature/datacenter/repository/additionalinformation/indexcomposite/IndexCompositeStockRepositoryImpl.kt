/*
 * Fetches the constituent stocks of a sector index or concept through a generic other-query use
 * case and turns them into repository response objects. The public method switches to the compute
 * dispatcher and delegates to getLatestData. That method picks a request-type name, builds a JSON
 * parameter holding the commodity key, and runs the query with a ten-minute cache strategy. It
 * then keeps only IndexCompositeStock results. The public method wraps the resulting list in
 * RepoIndexCompositeStockRes, and failures at any step reach the caller as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indexcomposite.IndexCompositeStock
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.data.RepoIndexCompositeStockRequest
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.data.RepoIndexCompositeStockRes
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * index composite stock
 */
class IndexCompositeStockRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IndexCompositeStockRepository {

    override suspend fun getData_gIAlu_s(request: RepoIndexCompositeStockRequest): Result<RepoIndexCompositeStockRes> {
        // The whole lookup runs on the compute dispatcher, and map only wraps a successful list,
        // so a failure from getLatestData is returned unchanged.
        return withContext(dispatcherProvider.compute()) {
            getLatestData(request.commKey, request.type).map {
                RepoIndexCompositeStockRes(it)
            }
        }
    }

    /**
     * 取得最新的指數類股成分股
     * @param commKey 00800
     * @param type [RepoIndexCompositeStockRequest.RequestType]
     * @return data[List<RepoIndexCompositeStockRes.Stock>]
     */
    private suspend fun getLatestData(
        commKey: String,
        type: RepoIndexCompositeStockRequest.RequestType
    ): Result<List<RepoIndexCompositeStockRes.Stock>> {
        // A new use case is built on every call around the shared repository, so this class keeps
        // no query state between calls.
        val getOtherQueryUseCase =
            GetOtherQueryUseCase(repository = additionalInformationRepository)
        // This when is an expression with no else branch, so it must cover every RequestType, and
        // adding a type means adding its request name here.
        val otherQueryKey = when (type) {
            RepoIndexCompositeStockRequest.RequestType.Concept -> "ConceptRequest"
            RepoIndexCompositeStockRequest.RequestType.SectorIndexCommodity -> "IndexCommodityRequest"
        }
        // For a commKey of 00800, this produces the string {"CommKey":"00800"} as the query value.
        val otherQueryParameter = JSONObject().apply {
            put(COMM_KEY_PARAM, commKey)
        }.toString()
        // The information key comes from the IndexCompositeStock class, and the response type
        // string names the element type the query is expected to return.
        val response = getOtherQueryUseCase.invoke(
            key = IndexCompositeStock::class.informationKey(),
            requestType = otherQueryKey,
            responseType = "IEnumerable<StockCommodity>",
            value = otherQueryParameter,
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(
                duration = CACHE_DURATION_MINUTES,
                timeUnit = TimeUnit.MINUTES
            )
        )
        // mapCatching turns any exception thrown while converting items into a failed Result
        // instead of letting it escape.
        return response.mapCatching {
            // Elements of any other type are dropped silently, so a response with no matching
            // items gives an empty list, not a failure.
            it.filterIsInstance<IndexCompositeStock>()
                .map {
                    RepoIndexCompositeStockRes.Stock(
                        stockId = it.commKey,
                        stockName = it.stockName
                    )
                }
        }
    }

    companion object {

        /**
         * 快取時長, 10分鐘
         */
        private const val CACHE_DURATION_MINUTES = 10L

        /**
         * This is the JSON field name under which the commodity key is sent in the query value.
         */
        private const val COMM_KEY_PARAM = "CommKey"
    }


}
