/*
 * Picks which of six news use cases to call from the topic's type, and wraps the content it
 * returns in a StockGuruResponse, all on the compute dispatcher. Each in-market topic type shares
 * a branch with its post-market counterpart, so both sessions get the same content. A failed
 * sub-call comes back as a failed Result rather than a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import kotlinx.coroutines.withContext

/**
 * Only the dispatcher provider has a default; all six news use cases must be supplied by the
 * caller.
 */
class GetIndexGuruNewsUseCase(
    private val getIndexGuruNewsSummaryUseCase: GetIndexGuruNewsSummaryUseCase,
    private val getIndexGuruNewsHighlightUseCase: GetIndexGuruNewsHighlightUseCase,
    private val getIndexGuruNewsBullBearUseCase: GetIndexGuruNewsBullBearUseCase,
    private val getIndexGuruStockNewsUseCase: GetIndexGuruStockNewsUseCase,
    private val getIndexGuruIndustryNewsUseCase: GetIndexGuruIndustryNewsUseCase,
    private val getIndexGuruInternationalNewsUseCase: GetIndexGuruInternationalNewsUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(val newsResponse: StockGuruResponse)

    /**
     * At most one sub use case runs per call, chosen by topic.type, and none runs for types that
     * are not listed.
     */
    suspend operator fun invoke(
        topic: Topic
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * The getOrThrow in each branch rethrows a sub use case's failure, and runCatching turns
         * that exception into the failed Result this method returns.
         */
        runCatching {
            val response = when (topic.type) {
                TopicType.IndexInMarket.InMarketNewsSummary, TopicType.IndexPostMarket.PostMarketNewsSummary -> {
                    val result =
                        getIndexGuruNewsSummaryUseCase.invoke().getOrThrow().responseTextList
                    // The text list becomes the single element of an outer list, so a summary of
                    // three lines yields one entry holding those three lines.
                    StockGuruResponse(listOf(result))
                }
                TopicType.IndexInMarket.InMarketNewsHighlights, TopicType.IndexPostMarket.PostMarketNewsHighlights -> {
                    val result =
                        getIndexGuruNewsHighlightUseCase.invoke().getOrThrow().responseTextList
                    StockGuruResponse(listOf(result))
                }
                TopicType.IndexInMarket.InMarketNewsBullBear, TopicType.IndexPostMarket.PostMarketNewsBullBear -> {
                    val result =
                        getIndexGuruNewsBullBearUseCase.invoke().getOrThrow().newsBullBearOpinion
                    // Unlike every other branch, the bull-bear opinion is passed on without being
                    // wrapped in listOf.
                    StockGuruResponse(result)
                }
                TopicType.IndexInMarket.InMarketNewsIndustry, TopicType.IndexPostMarket.PostMarketNewsIndustry -> {
                    val result = getIndexGuruIndustryNewsUseCase.invoke().getOrThrow().newsList
                    StockGuruResponse(listOf(result))
                }
                TopicType.IndexInMarket.InMarketNewsTaiwanStock, TopicType.IndexPostMarket.PostMarketNewsTaiwanStock -> {
                    val result = getIndexGuruStockNewsUseCase.invoke().getOrThrow().newsList
                    StockGuruResponse(listOf(result))
                }
                TopicType.IndexInMarket.InMarketNewsInternational, TopicType.IndexPostMarket.PostMarketNewsInternational -> {
                    val result =
                        getIndexGuruInternationalNewsUseCase.invoke().getOrThrow().newsList
                    StockGuruResponse(listOf(result))
                }
                else -> {
                    // Any other topic type succeeds with an empty outer list instead of failing.
                    StockGuruResponse(listOf())
                }
            }
            Response(newsResponse = response)
        }
    }
}
