/*
 * Turns a custom-group stock guru request into a StockGuruResponse on the compute dispatcher, with
 * any failure returned inside the Result. Only an AI-summaries request whose topic type is
 * CustomGroupStockSummaries calls the summaries use case, and its single message becomes the
 * response; every other request gets an empty message list.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.aisummaries.GetCustomGroupAiStockSummariesResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.data.CustomGroupStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import kotlinx.coroutines.withContext

class GetCustomGroupStockGuruResponseUseCase(
    private val getCustomGroupAiStockSummariesResponseUseCase: GetCustomGroupAiStockSummariesResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(val topicResponse: StockGuruResponse)

    suspend operator fun invoke(request: CustomGroupStockGuruCommonRequest): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // Starts empty so that requests not matching the condition still return a
                // successful Response.
                var response: StockGuruResponse = StockGuruResponse(emptyList())
                val type = request.topic.type
                if (request is CustomGroupStockGuruCommonRequest.GetAiSummaries && type == TopicType.CustomGroupStockSummaries) {
                    val stockIds = request.stockIds
                    // getOrThrow rethrows the summaries failure, and runCatching turns it into
                    // this call's failed Result.
                    val summaries = getCustomGroupAiStockSummariesResponseUseCase(stockIds).getOrThrow()
                    val stockGuruMessage = summaries.stockGuruMessage
                    response = StockGuruResponse(listOf(stockGuruMessage))
                }
                Response(response)
            }
        }
}
