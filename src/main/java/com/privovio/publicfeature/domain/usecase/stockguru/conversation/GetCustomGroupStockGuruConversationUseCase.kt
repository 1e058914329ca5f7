/*
 * Fetches a custom stock group's advisor conversation by looking up the requested topic among all
 * topics and, only when it is found, calling the response use case. Work runs on the compute
 * dispatcher, and exceptions from either step come back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.conversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.GetCustomGroupStockGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.data.CustomGroupStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import kotlinx.coroutines.withContext

/**
 * 取得自訂股群的投顧老師對話紀錄
 *
 */
class GetCustomGroupStockGuruConversationUseCase internal constructor(
    private val getAllStockGuruTopicsUseCase: GetAllStockGuruTopicsUseCase,
    private val getCustomGroupStockGuruResponseUseCase: GetCustomGroupStockGuruResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val customGroupStockGuruResponse: StockGuruResponse
    )

    /**
     * 取得自訂股群的投顧老師對話紀錄
     *
     * @param request    [CustomGroupStockGuruCommonRequest]
     * @return 對話紀錄
     */
    suspend operator fun invoke(request: CustomGroupStockGuruCommonRequest): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val allStockGuruTopic = getAllStockGuruTopicsUseCase()
                val topic = allStockGuruTopic.getTopic(request.topic)
                // An unknown topic is not an error: it yields an empty conversation without
                // calling the response use case.
                if (topic == null) {
                    Response(customGroupStockGuruResponse = StockGuruResponse(emptyList()))
                } else {
                    // getOrThrow rethrows a failed inner Result, so runCatching turns it into this
                    // call's failure.
                    val stockGuruResponse = getCustomGroupStockGuruResponseUseCase(request).getOrThrow()
                    // Only the topic part of the inner response is kept.
                    Response(stockGuruResponse.topicResponse)
                }
            }
        }
    }
}
