/*
 * Fetches the inventory-stock conversation reply. It checks that the request's topic exists among
 * all loaded topics, and only then passes the same request to the inventory response use case. The
 * work runs on dispatcherProvider.compute() inside runCatching, so an exception from either step
 * becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.conversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.GetInventoryStockGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.data.InventoryStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import kotlinx.coroutines.withContext

/**
 * 庫存股爬蟲對話取得UseCase
 */
class GetInventoryStockGuruConversationUseCase(
    private val getAllStockGuruTopicsUseCase: GetAllStockGuruTopicsUseCase,
    private val getInventoryStockGuruResponseUseCase: GetInventoryStockGuruResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(request: InventoryStockGuruCommonRequest): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val allTopic = getAllStockGuruTopicsUseCase()
                // The found topic is used only as a presence check. Unlike the index conversation
                // use case, the caller's request is forwarded unchanged.
                val isTopicAvailable = allTopic.getTopic(request.topic) != null

                // A missing topic still gives a successful Result, holding an empty list.
                if (!isTopicAvailable) {
                    Response(
                        inventoryStockGuruResponse = StockGuruResponse(emptyList())
                    )
                } else {
                    // getOrThrow makes a failed inner Result surface as this call's failure
                    // instead of an empty reply.
                    val inventoryGuru = getInventoryStockGuruResponseUseCase(request).getOrThrow()
                    Response(
                        inventoryStockGuruResponse = inventoryGuru.topicResponse
                    )
                }
            }
        }
    }

    data class Response(
        val inventoryStockGuruResponse: StockGuruResponse
    )
}
