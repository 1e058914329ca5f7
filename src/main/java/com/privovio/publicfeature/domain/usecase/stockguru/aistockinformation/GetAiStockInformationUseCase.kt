/*
 * Gets AI stock information by sending the request to one of seven sub-use-cases, chosen by the
 * topic's type, and turning the result into a list of title and content Response pairs. The work
 * runs on the compute dispatcher inside runCatching. Any failure a sub-use-case reports through
 * getOrThrow therefore comes back as a failed Result instead of a thrown exception. Results that
 * hold a single object are wrapped in a one-element list, and list results are mapped item by
 * item. Only the market interpretation call also receives memberId.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import kotlinx.coroutines.withContext

/**
 * AI 股票資訊的 UseCase
 *
 * @param getMarketInterpretationUseCase 取得大盤解讀的 UseCase
 * @param getBullBearKeyPointsAnalysisUseCase 取得多空攻防分析的 UseCase
 * @param getOperationSuggestionsUseCase 取得操作建議的 UseCase
 * @param getMarketPerspectiveUseCase 取得市場觀點的 UseCase
 * @param getStockPriceSuggestionsUseCase 取得股價點位建議的 UseCase
 * @param getCompanyIndustryIntroductionUseCase 取得公司產業簡介的 UseCase
 * @param getRelatedStocksUseCase 取得關聯股票的 UseCase
 * @param dispatcherProvider Dispatcher 提供者
 */
class GetAiStockInformationUseCase(
    private val getMarketInterpretationUseCase: GetMarketInterpretationUseCase,
    private val getBullBearKeyPointsAnalysisUseCase: GetBullBearKeyPointsAnalysisUseCase,
    private val getOperationSuggestionsUseCase: GetOperationSuggestionsUseCase,
    private val getMarketPerspectiveUseCase: GetMarketPerspectiveUseCase,
    private val getStockPriceSuggestionsUseCase: GetStockPriceSuggestionsUseCase,
    private val getCompanyIndustryIntroductionUseCase: GetCompanyIndustryIntroductionUseCase,
    private val getRelatedStocksUseCase: GetRelatedStocksUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得 AI 股票資訊
     *
     * @return AI 股票資訊
     */
    suspend operator fun invoke(
        memberId: Int,
        stockId: String,
        topic: Topic
    ): Result<List<Response>> {
        // compute() comes from the injected provider, which defaults to DefaultDispatcherProvider,
        // so a caller can pass a different provider to control the thread.
        return withContext(dispatcherProvider.compute()) {
            // Wraps the whole branch selection, so an exception from any sub-use-case becomes
            // Result.failure.
            runCatching {
                // Each branch unwraps its sub-use-case Result with getOrThrow, so one failure ends
                // the block and becomes this method's failure.
                when (topic.type) {
                    is TopicType.BullBearKeyPointsAnalysis -> {
                        // The analysis result is a single object, so it becomes a list of exactly
                        // one Response.
                        listOf(
                            getBullBearKeyPointsAnalysisUseCase.invoke(stockId, topic)
                                .getOrThrow().run { Response(title, content) }
                        )
                    }

                    is TopicType.MarketInterpretation -> {
                        listOf(
                            getMarketInterpretationUseCase.invoke(memberId, stockId, topic)
                                .getOrThrow().run { Response(title, content) }
                        )
                    }

                    is TopicType.MarketPerspective -> {
                        // One Response per element; an empty list from the sub-use-case gives an
                        // empty list here, not a failure.
                        getMarketPerspectiveUseCase.invoke(stockId, topic)
                            .getOrThrow().map { Response(it.title, it.content) }
                    }

                    is TopicType.OperationSuggestions -> {
                        getOperationSuggestionsUseCase.invoke(stockId, topic)
                            .getOrThrow().map { Response(it.title, it.content) }
                    }

                    is TopicType.StockPriceSuggestions -> {
                        listOf(
                            getStockPriceSuggestionsUseCase.invoke(stockId, topic)
                                .getOrThrow().run { Response(title, content) }
                        )
                    }

                    is TopicType.CompanyIndustryIntroduction -> {
                        getCompanyIndustryIntroductionUseCase.invoke(
                            stockId,
                            topic
                        )
                            .getOrThrow().map { Response(it.title, it.content) }
                    }

                    is TopicType.RelatedStocks -> {
                        getRelatedStocksUseCase.invoke(stockId, topic)
                            .getOrThrow().map { Response(it.title, it.content) }
                    }

                    else -> {
                        // Any other topic type succeeds with an empty list, which looks the same
                        // to a caller as a topic with no items.
                        emptyList()
                    }
                }
            }
        }
    }

    /**
     * One shape for every topic: a title and its content text, taken from the sub-use-case's
     * result.
     */
    data class Response(
        val title: String,
        val content: String
    )
}
