/*
 * Sends an inventory StockGuru request to one of two injected use cases, running on the compute
 * dispatcher. The request's subtype and its topic type must both match a branch. An AI-summaries
 * request passes on its stock ids, and a holdings-suggestions request wraps its holdings infos in
 * the nested Request. The one message that comes back becomes a one-item response list, and any
 * thrown error becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.aisummaries.GetInventoryStockGuruAiSummariesResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.aisummaries.GetInventoryStockGuruHoldingsSuggestionsResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.data.InventoryStockGuruCommonRequest
import kotlinx.coroutines.withContext

/**
 * 取得投資組合 StockGuru 回應
 *
 * @property getInventoryStockGuruAiSummariesResponseUseCase 取得投資組合 AI 摘要回應用例
 * @property getInventoryStockGuruHoldingsSuggestionsResponseUseCase 取得配置策略建議回應用例
 */
class GetInventoryStockGuruResponseUseCase(
    private val getInventoryStockGuruAiSummariesResponseUseCase: GetInventoryStockGuruAiSummariesResponseUseCase,
    private val getInventoryStockGuruHoldingsSuggestionsResponseUseCase: GetInventoryStockGuruHoldingsSuggestionsResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val topicResponse: StockGuruResponse
    )

    suspend operator fun invoke(
        request: InventoryStockGuruCommonRequest
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Catches every exception thrown in the block, including failures rethrown by getOrThrow
         * below, and returns it as a failed Result instead of letting it propagate.
         */
        runCatching {
            // Stays empty when no branch matches, for example a GetAiSummaries request whose topic
            // is InventoryHoldingsSuggestions, so that call succeeds with zero messages.
            var topicResponse = StockGuruResponse(emptyList())
            val topicType = request.topic.type
            
            when {
                // 取得投資組合 AI 摘要
                request is InventoryStockGuruCommonRequest.GetAiSummaries &&
                        topicType == TopicType.InventoryStockSummaries -> {
                    // getOrThrow rethrows the inner use case's failure, so the outer runCatching
                    // returns that same exception and never builds a partial response.
                    val result = getInventoryStockGuruAiSummariesResponseUseCase.invoke(
                        stockIds = request.stockIds
                    ).getOrThrow()

                    topicResponse = StockGuruResponse(
                        responseList = listOf(
                            result.stockGuruMessage
                        )
                    )
                }
                // 配置策略建議
                request is InventoryStockGuruCommonRequest.GetHoldingsSuggestions &&
                        topicType == TopicType.InventoryHoldingsSuggestions -> {
                    val useCaseRequest = GetInventoryStockGuruHoldingsSuggestionsResponseUseCase.Request(
                        holdingsInfos = request.holdingsInfos
                    )
                    val result = getInventoryStockGuruHoldingsSuggestionsResponseUseCase.invoke(
                        request = useCaseRequest
                    ).getOrThrow()
                    // Only the single stockGuruMessage from the result is kept, so responseList
                    // always has exactly one item on this path.
                    topicResponse = StockGuruResponse(
                        responseList = listOf(
                            result.stockGuruMessage
                        )
                    )
                }
            }
            Response(
                topicResponse = topicResponse
            )
        }
    }
}
