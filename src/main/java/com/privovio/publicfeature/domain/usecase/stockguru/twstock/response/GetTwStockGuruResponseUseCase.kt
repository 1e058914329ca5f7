/*
 * Routes a Tw stock guru request to one of seven topic use cases, picked by the request's topic
 * type, and wraps the single message that use case returns in a response. The invoke method
 * switches to the compute dispatcher, picks a branch, unwraps the chosen use case's Result with
 * getOrThrow, and lets runCatching turn any thrown failure back into a failed Result. A topic type
 * outside the seven handled ones is not an error: it yields a successful response holding only
 * StockGuruMessage.None.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruBullBearKeyPointsAnalysisUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruCompanyIndustryIntroductionUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruMarketInterpretationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruMarketPerspectiveUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruOperationSuggestionsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruRelatedStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruStockPriceSuggestionsUseCase
import kotlinx.coroutines.withContext

/**
 * Get Tw Stock guru response.
 */
class GetTwStockGuruResponseUseCase internal constructor(
    private val getTwStockGuruMarketInterpretationUseCase: GetTwStockGuruMarketInterpretationUseCase,
    private val getTwStockGuruBullBearKeyPointsAnalysisUseCase: GetTwStockGuruBullBearKeyPointsAnalysisUseCase,
    private val getTwStockGuruOperationSuggestionsUseCase: GetTwStockGuruOperationSuggestionsUseCase,
    private val getTwStockGuruMarketPerspectiveUseCase: GetTwStockGuruMarketPerspectiveUseCase,
    private val getTwStockGuruStockPriceSuggestionsUseCase: GetTwStockGuruStockPriceSuggestionsUseCase,
    private val getTwStockGuruCompanyIndustryIntroductionUseCase: GetTwStockGuruCompanyIndustryIntroductionUseCase,
    private val getTwStockGuruRelatedStocksUseCase: GetTwStockGuruRelatedStocksUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Wraps the topic's StockGuruResponse so the use case returns one result type whichever topic
     * was handled.
     */
    data class Response(
        val topicResponse: StockGuruResponse
    )

    /**
     * Callers get failures as a failed Result rather than an exception, since every branch runs
     * inside runCatching.
     */
    suspend operator fun invoke(request: TwStockGuruCommonRequest): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            /**
             * getOrThrow in each branch rethrows a topic use case's failure, and this block
             * catches it again, so that use case's exception becomes the failure of this Result.
             */
            runCatching {
                // Each request runs only the one topic use case whose branch matches its type, so
                // the other six are never called for it.
                val response = when (request.topic.type) {
                    is TopicType.BullBearKeyPointsAnalysis -> {
                        // The built StockGuruResponse always holds a one-element list with the
                        // topic use case's stockGuruMessage; the other topic branches below follow
                        // the same pattern.
                        StockGuruResponse(listOf(getTwStockGuruBullBearKeyPointsAnalysisUseCase(request).getOrThrow().stockGuruMessage))
                    }

                    is TopicType.MarketInterpretation -> {
                        StockGuruResponse(listOf(getTwStockGuruMarketInterpretationUseCase(request).getOrThrow().stockGuruMessage))
                    }

                    is TopicType.MarketPerspective -> {
                        StockGuruResponse(listOf(getTwStockGuruMarketPerspectiveUseCase(request).getOrThrow().stockGuruMessage))
                    }

                    is TopicType.OperationSuggestions -> {
                        StockGuruResponse(listOf(getTwStockGuruOperationSuggestionsUseCase(request).getOrThrow().stockGuruMessage))
                    }

                    is TopicType.StockPriceSuggestions -> {
                        StockGuruResponse(listOf(getTwStockGuruStockPriceSuggestionsUseCase(request).getOrThrow().stockGuruMessage))
                    }

                    is TopicType.CompanyIndustryIntroduction -> {
                        StockGuruResponse(listOf(getTwStockGuruCompanyIndustryIntroductionUseCase(request).getOrThrow().stockGuruMessage))
                    }

                    is TopicType.RelatedStocks -> {
                        StockGuruResponse(listOf(getTwStockGuruRelatedStocksUseCase(request).getOrThrow().stockGuruMessage))
                    }

                    else -> {
                        // An unhandled topic type still counts as a success, so callers must treat
                        // a lone StockGuruMessage.None as "no content" rather than wait for a
                        // failure.
                        StockGuruResponse(listOf(StockGuruMessage.None))
                    }
                }
                // Reached only when the chosen branch did not throw, so a failed topic use case
                // never produces a Response.
                Response(
                    response
                )
            }
        }
}
