/*
 * Fetches stock recommendations for the current member, picks up to five at random and builds
 * display text lines for them. invoke runs on the compute dispatcher: it reads the member id,
 * requests recommendations for the investment-trust type and fixed model id, parses the content,
 * samples the stocks and formats them with createRecommendText. A failed user or repository result
 * is thrown by getOrThrow and comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.investmenttrust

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

class GetRecommendStockGuruInvestmentTrustResponseUseCase(
    private val recommendStockGuruRepository: RecommendStockGuruResponseRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                val memberId = userRepository.getUserInformation().getOrThrow().memberId
                val request = RepoRecommendStockRequest(
                    userId = memberId,
                    recommendType = INVESTMENT_TRUST_RECOMMEND_TYPE.toRepoType(),
                    modelId = MODEL_ID
                )

                val res = recommendStockGuruRepository.getInvestorRecommendations(request).getOrThrow()

                val content = res.content.parseRepoRecommendContent()
                // Shuffling before take(5) gives a random pick each call; with three stocks all
                // three come back in random order. The same sampled list feeds both the text and
                // the Response, so the two always match.
                val shuffledStocks = content.recommendStockList.shuffled().take(5)
                val text = createRecommendText(shuffledStocks, content.description, content.timeTitle)

                Response(text, shuffledStocks)
            }
        }

    private fun createRecommendText(
        recommendStocks: List<RecommendInfo.RecommendStock>,
        description: String?,
        timeTitle: String?
    ): List<String> {
        val textList = mutableListOf<String>()
        // An empty stock list yields an empty text list, even when a description or time title
        // exists.
        if (recommendStocks.isNotEmpty()) {
            description?.let(textList::add)
            // For example, stocks (1, "A") and (2, "B") become the single line "1 A/2 B".
            val stock = recommendStocks.joinToString(separator = "/") { "${it.stockId} ${it.stockName}" }
            textList.add(stock)
            timeTitle?.let(textList::add)
            // Line order is description, stock line, time title, then the fixed summary; null
            // parts are skipped, so a non-empty result has two to four lines.
            textList.add(INVESTMENT_TRUST_SUMMARY)
        }
        return textList.toList()
    }

    companion object {
        private const val MODEL_ID = 27
        private const val INVESTMENT_TRUST_SUMMARY: String = "投信布局有可能開啟一輪漲勢，可以多加注意!"
        private val INVESTMENT_TRUST_RECOMMEND_TYPE = RecommendType.Investor.InvestmentTrust
    }

    data class Response(
        val recommendTextList: List<String>,
        val recommendStocks: List<RecommendInfo.RecommendStock>
    )
}
