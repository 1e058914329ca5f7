/*
 * Runs a search request for a stock guru answer on the compute dispatcher and wraps the
 * topicResponse from GetSearchStockGuruResponseUseCase in a Response. A failure, whether thrown or
 * returned as a failed Result, comes back to the caller as a failed Result rather than as an
 * exception.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.conversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.search.GetSearchStockGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.search.data.SearchStockGuruCommonRequest
import kotlinx.coroutines.withContext

/**
 * 取得 搜尋 股哥的答案
 */
class GetSearchStockGuruConversationUseCase(
    private val getSearchStockGuruResponseUseCase: GetSearchStockGuruResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @return Result<Response>, Result failure if the response request fails
     */
    suspend operator fun invoke(
        request: SearchStockGuruCommonRequest
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // runCatching turns the exception rethrown by getOrThrow into the returned failure, so the
        // error reaches the caller as a Result value.
        runCatching {
            // No topic check is made here, so every success carries the fetched topicResponse and
            // the default StockGuruMessage.None is not produced on this path.
            getSearchStockGuruResponseUseCase(request)
                .getOrThrow()
                .topicResponse
                .run(::Response)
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
