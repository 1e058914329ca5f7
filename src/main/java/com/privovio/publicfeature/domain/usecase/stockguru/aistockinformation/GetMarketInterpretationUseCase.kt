/*
 * Fetches one AI-written market interpretation for a stock, choosing the data source by the
 * topic's type. The short-term summary comes from the AI guide repository. The price-change,
 * K-line and post-market topics each query the AI stock information repository with a matching
 * AiStockType and keep the first item whose title equals a fixed constant. Work runs on the
 * compute dispatcher. A repository failure is rethrown by getOrThrow and returned as a failed
 * Result. A missing item or an unhandled topic gives a successful Response with two empty strings.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aiguide.AiGuideRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import kotlinx.coroutines.withContext

class GetMarketInterpretationUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val aiGuideRepository: AiGuideRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Titles are compared with exact string equality against each repository item's title, so a
     * title that differs in any character makes that branch fall back to the empty Response.
     */
    companion object {
        private const val PRICE_CHANGE_REASON_TITLE = "綜合因素"
        private const val KLINE_SECRET_TITLE = "綜合看法"
        private const val POST_MARKET_EVENING_REPORT_TITLE = "交易報導"
    }

    data class Response(
        val title: String,
        val content: String
    )

    /**
     * A success holding ("", "") means nothing matched, not an error, so callers must check both
     * the Result and whether title is empty.
     */
    suspend operator fun invoke(
        memberId: Int,
        stockId: String,
        topic: Topic
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Any exception thrown by the repositories or by getOrThrow becomes Result.failure here
         * instead of reaching the caller.
         */
        runCatching {
            when (topic.type) {
                TopicType.MarketInterpretation.ShortTermSummary -> {
                    // Only this branch uses memberId, and only the first guide entry is read; the
                    // title comes from topic.name rather than from the guide data.
                    aiGuideRepository.getAiGuideData(
                        memberId = memberId,
                        stockId = stockId
                    ).getOrThrow().firstOrNull()?.let { aiGuide ->
                        Response(topic.name, aiGuide.content)
                    } ?: Response("", "")
                }

                TopicType.MarketInterpretation.PriceChangeReason -> {
                    aiStockInformationRepository.getData(
                        param = RepoAiStockInformationRequest(
                            type = AiStockType.PriceChangeReason.type,
                            stockId = stockId
                        )
                    ).getOrThrow().itemList.firstOrNull {
                        // If several items share this title, the first one in list order is used.
                        it.title == PRICE_CHANGE_REASON_TITLE
                    }?.let {
                        Response(it.title, it.content)
                    } ?: Response("", "")
                }

                TopicType.MarketInterpretation.KLineSecrets -> {
                    aiStockInformationRepository.getData(
                        param = RepoAiStockInformationRequest(
                            type = AiStockType.KLineInformation.type,
                            stockId = stockId
                        )
                    ).getOrThrow().itemList.firstOrNull {
                        it.title == KLINE_SECRET_TITLE
                    }?.let {
                        Response(it.title, it.content)
                    } ?: Response("", "")
                }

                TopicType.MarketInterpretation.PostMarketEveningReport -> {
                    aiStockInformationRepository.getData(
                        param = RepoAiStockInformationRequest(
                            type = AiStockType.PostMarketReport.type,
                            stockId = stockId
                        )
                    ).getOrThrow().itemList.firstOrNull {
                        it.title == POST_MARKET_EVENING_REPORT_TITLE
                    }?.let {
                        Response(it.title, it.content)
                    } ?: Response("", "")
                }

                else -> Response("", "")
            }
        }
    }
}
