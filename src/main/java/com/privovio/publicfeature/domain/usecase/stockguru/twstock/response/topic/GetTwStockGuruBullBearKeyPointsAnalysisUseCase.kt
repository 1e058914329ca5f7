/*
 * Fetches one stock's bull/bear key-point analysis and turns the section matching the requested
 * topic into a chat message. invoke sends one repository request per call, maps the topic type to
 * a fixed section title, looks that title up in the returned item list and wraps the match as a
 * pure text message. A repository failure becomes a failed Result, while a missing section or an
 * unrelated topic gives a successful Response holding StockGuruMessage.None.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import kotlinx.coroutines.withContext

/**
 * 獲取台股AI小編看多看空快搞分析的回應use case
 */
class GetTwStockGuruBullBearKeyPointsAnalysisUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * These keys must equal the conversation titles exactly, because findConversation compares
     * them with ==.
     */
    companion object {
        /**
         * 多空關鍵分析中，"標題"對應的key
         */
        private const val BULL_BEAR_SHORT_ABSTRACT_TITLE = "標題"
        /**
         * 多空關鍵分析中，"結論"對應的key
         */
        private const val BULL_BEAR_SHORT_ANALYSIS_SUMMARY_TITLE = "結論"
        /**
         * 多空關鍵分析中，"關鍵分析"對應的key
         */
        private const val BULL_BEAR_KEY_FACTOR_TITLE = "關鍵分析"
    }

    /**
     * [invoke] 回傳的資料結構
     *
     * @param stockGuruMessage AI小編回應
     */
    data class Response(
        val stockGuruMessage: StockGuruMessage
    )

    suspend operator fun invoke(request: TwStockGuruCommonRequest): Result<Response> {
        /**
         * The fetch and the mapping both run on the compute dispatcher.
         */
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a repository failure, and runCatching turns it into
            // Result.failure instead of letting it escape invoke.
            runCatching {
                val response = aiStockInformationRepository.getData(
                    RepoAiStockInformationRequest(
                        type = AiStockType.BullBearKeyPoint.type,
                        stockId = request.stockId
                    )
                ).getOrThrow()
                // Only the three bull/bear topic types pick a section; every other topic type
                // falls to else and yields null.
                val message = when (request.topic.type) {
                    TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract -> {
                        response.findConversation(BULL_BEAR_SHORT_ABSTRACT_TITLE)?.toMessage()
                    }

                    TopicType.BullBearKeyPointsAnalysis.BullBearAnalysisSummary -> {
                        response.findConversation(BULL_BEAR_SHORT_ANALYSIS_SUMMARY_TITLE)?.toMessage()
                    }

                    TopicType.BullBearKeyPointsAnalysis.KeyFactorsBullBear -> {
                        response.findConversation(BULL_BEAR_KEY_FACTOR_TITLE)?.toMessage()
                    }

                    else -> null
                }
                // A null message means either no conversation had the title or the topic was
                // unrelated; both still succeed, with StockGuruMessage.None.
                Response(
                    stockGuruMessage = message ?: StockGuruMessage.None
                )
            }
        }
    }

    /**
     * find returns the first conversation with this title, so later duplicates are ignored, and it
     * returns null when none match.
     */
    private fun RepoAiStockInformationRes.findConversation(title: String): RepoAiStockInformationRes.Conversation? {
        return this.itemList.find { conversation ->
            conversation.title == title
        }
    }

    /**
     * One conversation becomes a one-element list, keeping its title and using its content as the
     * text.
     */
    private fun RepoAiStockInformationRes.Conversation.toMessage(): StockGuruMessage {
        return StockGuruMessage.PureTextMessage(

            responseTextList = listOf(

                StockGuruMessage.PureTextMessage.PureText(

                    title = this.title,

                    text = this.content

                )

            )

        )
    }
}
