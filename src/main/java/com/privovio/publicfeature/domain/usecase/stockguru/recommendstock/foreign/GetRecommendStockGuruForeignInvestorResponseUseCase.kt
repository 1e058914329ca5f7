/*
 * Fetches the foreign-investor recommendation content for the current user, parses it, picks up to
 * five stocks at random and builds display text from them. invoke first reads the member id from
 * the user repository. It then requests recommendations with a fixed type and model id, parses the
 * returned content with parseRepoRecommendContent, and passes the random picks to
 * createRecommendText. All work runs on the compute dispatcher, and any thrown failure comes back
 * as a failed Result instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.foreign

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

class GetRecommendStockGuruForeignInvestorResponseUseCase(
    private val recommendStockGuruRepository: RecommendStockGuruResponseRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Both lists come from the same random picks, so the joined stock line in recommendTextList
     * matches recommendStocks.
     */
    data class Response(
        val recommendTextList: List<String>,
        val recommendStocks: List<RecommendInfo.RecommendStock>
    )

    /**
     * 取得外資大買的推薦股票
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(context = dispatcherProvider.compute()) {
            runCatching {
                // A failed user lookup throws here and ends the call before any recommendation
                // request is made.
                val userInformation = userRepository.getUserInformation().getOrThrow()
                val memberId = userInformation.memberId

                val recommendStocks = recommendStockGuruRepository.getInvestorRecommendations(
                    request = RepoRecommendStockRequest(
                        userId = memberId,
                        recommendType = FOREIGN_INVESTOR_RECOMMEND_TYPE.toRepoType(),
                        modelId = MODEL_ID
                    )
                )
                    .getOrThrow()
                    .content
                    .parseRepoRecommendContent()
                    .run {
                        // 隨機取5支股票
                        val randomFiveStocks = recommendStockList.shuffled()
                            .take(5)
                        // randomFiveStocks holds at most five stocks in random order; when fewer
                        // are parsed, all of them are kept, and repeated calls can pick different
                        // ones.
                        Response(
                            recommendTextList = createRecommendText(
                                recommendStocks = randomFiveStocks,
                                timeTitle = this.timeTitle,
                                description = this.description
                            ),
                            recommendStocks = randomFiveStocks
                        )
                    }
                recommendStocks
            }
        }
    }

    /**
     * 建立推薦股票文字，加上開頭、結尾
     */
    private fun createRecommendText(
        recommendStocks: List<RecommendInfo.RecommendStock>,
        description: String?,
        timeTitle: String?
    ): List<String> {
        return buildList {
            // With no stocks the text list is empty, so the description, time title and summary
            // are dropped too. Otherwise the order is description, stock line, time title,
            // summary, e.g. ["desc", "2330 台積電/2317 鴻海", "本週", summary].
            if (recommendStocks.isNotEmpty()) {
                description?.let {
                    add(it)
                }
                // 使用 joinToString 来处理分隔符问题
                recommendStocks
                    .joinToString("/") {
                        "${it.stockId} ${it.stockName}"
                    }
                    .let(::add)
                // Like the description, a null time title is skipped, so a non-empty list holds
                // two to four entries.
                timeTitle?.let(::add)
                add(FOREIGN_INVESTOR_SUMMARY)
            }
        }
    }

    companion object {
        /**
         * This value is sent as modelId in every request from this use case.
         */
        private const val MODEL_ID = 27

        private val FOREIGN_INVESTOR_RECOMMEND_TYPE = RecommendType.Investor.ForeignInvestor

        private const val FOREIGN_INVESTOR_SUMMARY = "外資大買，有可能是一些題材開始發酵了，但也要注意是否為隔日沖喔!"
    }
}
