/*
 * Answers a stock-guru search request with a Result holding a StockGuruResponse. invoke picks the
 * case and turns any thrown error into a failure. getIntegritySearchQuestionMessage asks the
 * search-answer use case and shapes its reply into one message.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.search.GetAnswerFromSearchQuestionUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.search.data.SearchStockGuruCommonRequest
import kotlinx.coroutines.withContext

class GetSearchStockGuruResponseUseCase(
    private val getAnswerFromSearchQuestionUseCase: GetAnswerFromSearchQuestionUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val topicResponse: StockGuruResponse
    )

    suspend operator fun invoke(
        request: SearchStockGuruCommonRequest
    ): Result<Response> {
        /**
         * The work runs on the compute dispatcher, and the caller's context comes back when the
         * block returns.
         */
        return withContext(dispatcherProvider.compute()) {
            try {
                // By default, any other request kind or topic type gets a success with an empty
                // message list, not a failure.
                var stockGuruResponse = StockGuruResponse(emptyList())
                val type = request.topic.type
                // Both checks must hold, so an IntegritySearchQuestion under another topic type
                // also ends empty.
                if (request is SearchStockGuruCommonRequest.IntegritySearchQuestion && type == TopicType.SearchStockQuestion) {
                    val question = request.question
                    val stockGuruMessage = getIntegritySearchQuestionMessage(question)
                    stockGuruResponse = StockGuruResponse(listOf(stockGuruMessage))
                }

                Result.success(
                    Response(
                        topicResponse = stockGuruResponse
                    )
                )
            } catch (error: Throwable) {
                // Any throwable lands here and becomes a failed Result instead of propagating.
                Result.failure(error)
            }
        }
    }

    private suspend fun getIntegritySearchQuestionMessage(question: String): StockGuruMessage {
        val request = GetAnswerFromSearchQuestionUseCase.Request(question)
        // getOrThrow turns a failed answer into an exception, which invoke's catch turns back into
        // Result.failure.
        val answer =
            getAnswerFromSearchQuestionUseCase(request).getOrThrow()
        // The answer text becomes the second argument of a single PureText inside one
        // PureTextMessage.
        return StockGuruMessage.PureTextMessage(
            listOf(
                StockGuruMessage.PureTextMessage.PureText(
                    "",
                    answer.answer
                )
            )
        )
    }
}
