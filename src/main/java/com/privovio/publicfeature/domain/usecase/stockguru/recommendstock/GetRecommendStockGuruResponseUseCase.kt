/*
 * Picks one of three recommendation sources by the topic's type, calls it on the compute
 * dispatcher, and reduces its result to one shared response shape. Each source returns a Result
 * carrying recommendation text and stock entries, of which only each stock's id and name are kept.
 * Any failure comes back as a failed Result instead of a thrown exception. Unhandled topic types
 * succeed with both lists empty.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.foreign.GetRecommendStockGuruForeignInvestorResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.investmenttrust.GetRecommendStockGuruInvestmentTrustResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.mainforce.GetRecommendStockGuruMainForceResponseUseCase
import kotlinx.coroutines.withContext

/**
 * Get recommend stock guru response info
 *
 * @property getRecommendStockGuruMainForceResponseUseCase [GetRecommendStockGuruMainForceResponseUseCase]
 * @property getRecommendStockGuruForeignInvestorResponseUseCase [GetRecommendStockGuruForeignInvestorResponseUseCase]
 * @property getRecommendStockGuruInvestmentTrustResponseUseCase [GetRecommendStockGuruInvestmentTrustResponseUseCase]
 * @property dispatcherProvider [DispatcherProvider]
 */
class GetRecommendStockGuruResponseUseCase(
    private val getRecommendStockGuruMainForceResponseUseCase: GetRecommendStockGuruMainForceResponseUseCase,
    private val getRecommendStockGuruForeignInvestorResponseUseCase: GetRecommendStockGuruForeignInvestorResponseUseCase,
    private val getRecommendStockGuruInvestmentTrustResponseUseCase: GetRecommendStockGuruInvestmentTrustResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The three near-identical branches of the type switch raise the complexity score that this
     * annotation silences.
     */
    @Suppress("CyclomaticComplexMethod")
    suspend operator fun invoke(topic: Topic): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Sitting inside withContext, this captures failures from both the source call and the
            // mapping while on the compute dispatcher.
            runCatching {
                val (recommendTextList, recommendStocks) = when (topic.type) {
                    TopicType.MainForceRecommendStocks -> {
                        // getOrThrow rethrows a failed source Result's exception, which the
                        // enclosing runCatching turns back into this method's failed Result.
                        getRecommendStockGuruMainForceResponseUseCase.invoke().getOrThrow().run {
                            Pair(recommendTextList, recommendStocks.map {
                                Response.RecommendStock(
                                    stockId = it.stockId,
                                    stockName = it.stockName
                                )
                            })
                        }
                    }

                    // Same mapping as the main-force branch with a different source, so a change
                    // to the mapping must be repeated in all three branches.
                    TopicType.ForeignInvestorRecommendStocks -> {
                        getRecommendStockGuruForeignInvestorResponseUseCase.invoke().getOrThrow().run {
                            Pair(recommendTextList, recommendStocks.map {
                                Response.RecommendStock(
                                    stockId = it.stockId,
                                    stockName = it.stockName
                                )
                            })
                        }
                    }

                    TopicType.InvestmentTrustRecommendStocks -> {
                        getRecommendStockGuruInvestmentTrustResponseUseCase.invoke().getOrThrow().run {
                            Pair(recommendTextList, recommendStocks.map {
                                Response.RecommendStock(
                                    stockId = it.stockId,
                                    stockName = it.stockName
                                )
                            })
                        }
                    }

                    else -> {
                        // An unhandled topic type gives Response with two empty lists wrapped in
                        // success, not a failure.
                        Pair(listOf(), listOf())
                    }
                }

                Response(recommendTextList, recommendStocks)
            }
        }
    }


    /**
     * recommendStocks keeps the source's order, since map preserves element order.
     */
    data class Response(
        val recommendTextList: List<String>,
        val recommendStocks: List<RecommendStock>
    ) {
        /**
         * Holds only the identifier and name taken from each source entry.
         */
        data class RecommendStock(
            val stockId: String,
            val stockName: String
        )
    }
}
