/*
 * Builds a recommendation conversation for a topic by loading all stock guru topics, resolving the
 * given topic against that list and asking the recommend-response use case about the resolved
 * topic. The reply is copied into this class's own Response type, and the whole lookup runs on the
 * provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.conversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.GetRecommendStockGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import kotlinx.coroutines.withContext

class GetRecommendStockGuruConversationUseCase(
    private val getAllStockGuruTopicsUseCase: GetAllStockGuruTopicsUseCase,
    private val getRecommendStockGuruResponseUseCase: GetRecommendStockGuruResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Carries only the texts and each stock's id and name, taken from the inner use case's
     * response.
     */
    data class Response(
        val recommendTextList: List<String>,
        val recommendStocks: List<RecommendStock>
    ){
        data class RecommendStock(
            val stockId: String,
            val stockName: String,
        )
    }

    /**
     * Looks up [topic] among all stock guru topics and builds the recommendation response for it.
     *
     * @param topic the topic to get recommendations for.
     * @return an empty response when the topic is not found, a failure when any step throws.
     */
    suspend operator fun invoke(
        topic: Topic
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val topics = getAllStockGuruTopicsUseCase()
            // The resolved value, not the caller's topic, is what the response use case receives.
            val subTopic = topics.getTopic(topic)
            if (subTopic == null){
                Response(
                    recommendTextList = emptyList(),
                    recommendStocks = emptyList()
                )
            }else {
                // getOrThrow rethrows a failed inner result, so the surrounding runCatching
                // reports it as this method's failure instead of nesting one Result inside
                // another.
                getRecommendStockGuruResponseUseCase(topic = subTopic).getOrThrow().run {
                    Response(
                        recommendTextList = recommendTextList,
                        recommendStocks = this.recommendStocks.map {
                            Response.RecommendStock(
                                stockId = it.stockId,
                                stockName = it.stockName
                            )
                        }
                    )
                }
            }
        }
    }
}
