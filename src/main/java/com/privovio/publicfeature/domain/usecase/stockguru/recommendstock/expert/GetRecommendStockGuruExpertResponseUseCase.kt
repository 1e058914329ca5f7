/*
 * Builds an expert stock recommendation for the current user by chaining repository calls. It
 * reads the member id, asks the recommendation repository for an expert pick, and, if a stock
 * comes back, asks the same repository again for text about that stock and fetches a
 * realtime-trend image URL for it as a TwStock market stock. The calls run in sequence because
 * each needs the member id or stock id from an earlier one. Any thrown failure ends up as a failed
 * Result rather than propagating to the caller.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.expert

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.RecommendStockGuruResponseRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoRecommendStockRequest
import com.privovio.publicfeature.datacenter.repository.stock.image.StockImageRepository
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageMarketType
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageType
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data.RecommendType
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data.toRepoType

import kotlinx.coroutines.withContext

class GetRecommendStockGuruExpertResponseUseCase(
    private val recommendStockGuruRepository: RecommendStockGuruResponseRepository,
    private val userRepository: UserRepository,
    private val stockImageRepository: StockImageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Runs on the dispatcher from dispatcherProvider.compute(), and runCatching turns any
     * exception, including those from getOrThrow, into Result.failure; a later step never runs
     * once an earlier one throws.
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The member id is the userId in both recommendation requests, so a failed user
                // lookup fails the whole call before any recommendation is requested.
                val memberId: String = userRepository.getUserInformation().getOrThrow().memberId
                // The first request uses the Expert recommend type with EXPERT_MODEL_ID.
                val expertResponse = recommendStockGuruRepository.getExpertsRecommendations(
                    request = RepoRecommendStockRequest(
                        userId = memberId,
                        recommendType = EXPERT_RECOMMEND_TYPE.toRepoType(),
                        modelId = EXPERT_MODEL_ID
                    )
                ).getOrThrow()

                val potentialStock = Response.PotentialStock(
                    stockId = expertResponse.recommendStock.stockId,
                    stockName = expertResponse.recommendStock.stockName
                )

                // No recommended stock: return an empty response
                if (potentialStock.stockId.isEmpty()) {
                    // An empty stockId skips the second recommendation and the image lookup, so
                    // the success result has every text field, both stock fields and the URL set
                    // to empty strings.
                    return@runCatching Response(
                        expertRecommendText = "",
                        potentialStock = Response.PotentialStock(
                            stockId = "",
                            stockName = ""
                        ),
                        potentialStockRecommendText = "",
                        stockPictureUrl = ""
                    )
                }
                // The second request targets the stock picked above and uses
                // POTENTIAL_STOCK_MODEL_ID instead of the expert model id.
                val potentialStockRecommends =
                    recommendStockGuruRepository.getExpertsRecommendations(
                        request = RepoRecommendStockRequest(
                            userId = memberId,
                            recommendType = RecommendType.TargetStock(potentialStock.stockId).toRepoType(),
                            modelId = POTENTIAL_STOCK_MODEL_ID
                        )
                    ).getOrThrow()

                val stockImageUrl = stockImageRepository.getStockImageUrl(
                    stockId = potentialStock.stockId,
                    marketType = RepoStockImageMarketType.TwStock,
                    imageType = RepoStockImageType.RealtimeTrend
                ).getOrThrow()

                // The expert's description and the stock-specific description come from the two
                // separate responses.
                return@runCatching Response(
                    expertRecommendText = expertResponse.description,
                    potentialStock = potentialStock,
                    potentialStockRecommendText = potentialStockRecommends.description,
                    stockPictureUrl = stockImageUrl.url
                )
            }
        }
    }

    /**
     * Success result holding the expert text, the chosen stock, the text about that stock and its
     * image URL.
     */
    data class Response(
        val expertRecommendText: String,
        val potentialStock: PotentialStock,
        val potentialStockRecommendText: String,
        val stockPictureUrl: String,
    ) {
        data class PotentialStock(
            val stockId: String,
            val stockName: String
        )
    }

    /**
     * The two model ids differ so the two requests to the same repository method stay apart.
     */
    companion object {
        private const val EXPERT_MODEL_ID = 16
        private const val POTENTIAL_STOCK_MODEL_ID = 1
        private val EXPERT_RECOMMEND_TYPE = RecommendType.Expert
    }
}
