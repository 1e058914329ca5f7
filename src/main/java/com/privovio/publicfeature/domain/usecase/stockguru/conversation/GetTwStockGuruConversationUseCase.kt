/*
 * Answers a Taiwan-stock stock guru request on the compute dispatcher in two steps: it first
 * checks that the request's topic is among all known topics, and only then asks
 * GetTwStockGuruResponseUseCase for the answer. A known topic yields its topicResponse wrapped in
 * Response. An unknown topic yields a default Response holding StockGuruMessage.None. A failure in
 * either step becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.conversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.GetTwStockGuruResponseUseCase
import kotlinx.coroutines.withContext

/**
 * 取得 台股 股哥的答案
 */
class GetTwStockGuruConversationUseCase(
    private val getAllStockGuruTopicsUseCase: GetAllStockGuruTopicsUseCase,
    private val getTwStockGuruResponseUseCase: GetTwStockGuruResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @return Result<Response>, Result failure if the response request fails;
     * an unknown topic gives the default Response
     */
    suspend operator fun invoke(
        request: TwStockGuruCommonRequest
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Exceptions from the topic lookup and from the response request both end up here as the
        // returned failure.
        runCatching {
            // The topic list is fetched on every invoke, and a null from getTopic skips the
            // response request entirely.
            getAllStockGuruTopicsUseCase()
                .getTopic(request.topic)
                ?.run {
                    // getOrThrow rethrows a failed response, so runCatching reports it as a
                    // failure instead of falling back to the default Response.
                    getTwStockGuruResponseUseCase(request)
                        .getOrThrow()
                        .topicResponse
                        .run(::Response)
                } ?: Response()
        }
    }

    /**
     * 股哥對話
     *
     * @property twStockGuruResponse 股哥回應
     */
    data class Response(
        val twStockGuruResponse: StockGuruResponse =
            StockGuruResponse(listOf(StockGuruMessage.None)),
    )

}
