/*
 * Fetches main-force stock recommendations for the current member and turns them into display
 * text. invoke runs on the compute dispatcher, reads the member id from the user repository,
 * builds a request with the fixed main-force type and model id, then parses the repository
 * response content into recommend info. It picks up to five stocks at random and hands them to
 * createRecommendText, returning both in a Response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.mainforce

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.RecommendStockGuruResponseRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoRecommendStockRequest
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data.RecommendInfo
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data.RecommendType
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data.toRepoType
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.extenstion.parseRepoRecommendContent
import kotlinx.coroutines.withContext

/**
 * 取得推薦股go主力推薦標的
 *
 * @property userRepository 取得會員 id
 * @property recommendStockGuruRepository 推薦股go 推薦股票標的列表
 * @property dispatcherProvider 協程 dispatcher 提供者
 */
class GetRecommendStockGuruMainForceResponseUseCase internal constructor(
    private val recommendStockGuruRepository: RecommendStockGuruResponseRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @return [Result] success if success，否則 fail
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Any exception thrown inside, including from the getOrThrow calls below, becomes a failed
        // Result instead of propagating, so a failed user or recommendation lookup ends the chain
        // early.
        runCatching {
            val memberId = userRepository.getUserInformation().getOrThrow().memberId
            val request = RepoRecommendStockRequest(
                userId = memberId,
                recommendType = MAIN_FORCE_RECOMMEND_TYPE.toRepoType(),
                modelId = MODEL_ID
            )
            val investorRecommendationsResponse =
                recommendStockGuruRepository.getInvestorRecommendations(request).getOrThrow()
            val recommendInfo =
                investorRecommendationsResponse.content.parseRepoRecommendContent()

            // The order is random on each call, so a list of three yields all three shuffled,
            // while a list of eight yields five of them.
            val recommendStocks = recommendInfo.recommendStockList.shuffled().take(5)
            val recommendText = createRecommendText(
                recommendStocks = recommendStocks,
                description = recommendInfo.description,
                timeTitle = recommendInfo.timeTitle
            )

            Response(
                recommendTextList = recommendText,
                recommendStocks = recommendStocks
            )
        }
    }

    private fun createRecommendText(
        recommendStocks: List<RecommendInfo.RecommendStock>,
        description: String?,
        timeTitle: String?
    ): List<String> {
        return mutableListOf<String>()
            .apply {
                // No stocks means an empty text list; otherwise the lines come as description,
                // stocks, time title, then the summary, and a null description or time title is
                // simply skipped.
                if (recommendStocks.isEmpty().not()) {
                    description?.let(::add)
                    // All chosen stocks go on one line, so ids 1101 and 2330 give "1101 name/2330
                    // name".
                    recommendStocks.joinToString("/") {
                        "${it.stockId} ${it.stockName}"
                    }.let(::add)
                    timeTitle?.let(::add)
                    add(MAIN_FORCE_SUMMARY)
                }
            }.toList()
    }

    /**
     * Carries the text lines together with the same selected stocks they describe, so callers see
     * the list that the text was built from.
     */
    data class Response(
        val recommendTextList: List<String>,
        val recommendStocks: List<RecommendInfo.RecommendStock>
    )

    companion object {
        /**
         * 主力的預設模型ID
         */
        private const val MODEL_ID = 27

        private val MAIN_FORCE_RECOMMEND_TYPE = RecommendType.Investor.MainForce

        private const val MAIN_FORCE_SUMMARY = "這些股票受到主力強力買進的青睞，但也要小心是否為隔日沖喔!"
    }
}
