/*
 * Fetches the stocks similar to one stock from the repository and converts the repository models
 * into use-case models. invoke runs on the compute dispatcher. It builds a repository request from
 * Request and calls getData. On success it rebuilds each similar stock, translating each
 * similarity's feature through the enum mapping extension. A failure from the repository passes
 * through as a failed Result. An exception thrown while converting a successful response also ends
 * up as a failure rather than propagating.
 */
package com.privovio.publicfeature.domain.usecase.similarstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.SimilarStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockFeature
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockRequest
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockRes
import com.privovio.publicfeature.domain.usecase.similarstock.data.SimilarStock
import com.privovio.publicfeature.domain.usecase.similarstock.data.SimilarStockFeature
import com.privovio.publicfeature.domain.usecase.similarstock.data.SimilarStockSimilarity
import kotlinx.coroutines.withContext

class GetSimilarStockUseCase(
    private val similarStockRepository: SimilarStockRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 查詢單支股票
     *
     * @param request 相似標的請求物件
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // Only stockId and count are carried over. Count is passed unchanged, with no range
            // check here.
            val repoRequest = RepoSimilarStockRequest(
                stockId = request.stockId,
                count = request.count
            )
            // mapCatching leaves a failed Result as it is. It wraps any exception thrown by the
            // conversion below into a failed Result.
            similarStockRepository.getData(repoRequest).mapCatching { response ->
                response.run {
                    Response(
                        similarStocks = mapToUseCaseSimilarStocks(this.similarStocks)
                    )
                }
            }
        }

    /**
     * Keeps the order and length of the input list, so an empty list gives an empty list. Each
     * similarity's content is copied as is; only its feature is translated.
     */
    private fun mapToUseCaseSimilarStocks(
        similarStocks: List<RepoSimilarStockRes.SimilarStock>
    ) = similarStocks.map {
        SimilarStock(
            stockId = it.stockId,
            score = it.score,
            similarities = it.similarities.map { similarity ->
                SimilarStockSimilarity(
                    feature = similarity.feature.toUseCaseSimilarStockFeature(),
                    content = similarity.content
                )
            }
        )
    }

    private fun RepoSimilarStockFeature.toUseCaseSimilarStockFeature(): SimilarStockFeature {
        // This when has no else branch, so a new RepoSimilarStockFeature value stops compilation
        // until it is mapped here. Unknown becomes Unknown rather than being dropped.
        return when (this) {
            RepoSimilarStockFeature.Broker -> SimilarStockFeature.Broker
            RepoSimilarStockFeature.Chip -> SimilarStockFeature.Chip
            RepoSimilarStockFeature.Community -> SimilarStockFeature.Community
            RepoSimilarStockFeature.Company -> SimilarStockFeature.Company
            RepoSimilarStockFeature.Dividend -> SimilarStockFeature.Dividend
            RepoSimilarStockFeature.Financial -> SimilarStockFeature.Financial
            RepoSimilarStockFeature.Market -> SimilarStockFeature.Market
            RepoSimilarStockFeature.News -> SimilarStockFeature.News
            RepoSimilarStockFeature.PriceVolume -> SimilarStockFeature.PriceVolume
            RepoSimilarStockFeature.Revenue -> SimilarStockFeature.Revenue
            RepoSimilarStockFeature.Technical -> SimilarStockFeature.Technical
            RepoSimilarStockFeature.Value -> SimilarStockFeature.Value
            RepoSimilarStockFeature.Unknown -> SimilarStockFeature.Unknown
        }
    }

    /**
     * Input to invoke. Both fields go straight into RepoSimilarStockRequest.
     */
    data class Request(
        val stockId: String,
        val count: Int
    )

    /**
     * Holds the converted similar stocks in the order the repository returned them.
     */
    data class Response(
        val similarStocks: List<SimilarStock>
    )
}
