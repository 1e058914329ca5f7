/*
 * Routes each stock guru conversation request to its own use case and hands back that use case's
 * Result as is, with no mapping or catching. The class keeps no state beyond the injected use
 * cases, so its methods can be called in any order and any number of times. The topic tree is
 * fetched synchronously, while each conversation response is a suspend call that must run inside a
 * coroutine.
 */
package com.privovio.publicfeature.domain.model.stockguru

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetCustomGroupStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetIndexGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetInventoryStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetRecommendStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetSearchStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetTwStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.data.CustomGroupStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.data.InventoryStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.search.data.SearchStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest

/**
 * Seven use cases are injected, and each method below delegates to exactly one of them. Adding a
 * new conversation kind therefore means adding both a constructor parameter and a matching method.
 */
class StockGuruConversationModel(
    private val getTwStockGuruConversationUseCase: GetTwStockGuruConversationUseCase,
    private val getIndexStockGuruConversationUseCase: GetIndexGuruConversationUseCase,
    private val getRecommendStockGuruConversationUseCase: GetRecommendStockGuruConversationUseCase,
    private val getInventoryStockGuruConversationUseCase: GetInventoryStockGuruConversationUseCase,
    private val getCustomGroupStockGuruConversationUseCase: GetCustomGroupStockGuruConversationUseCase,
    private val getSearchStockGuruConversationUseCase: GetSearchStockGuruConversationUseCase,
    private val getAllStockGuruTopicsUseCase: GetAllStockGuruTopicsUseCase
) {

    /**
     * This is the only method here that does not suspend, so it can be called outside a coroutine.
     * It returns whatever Topic the use case builds.
     */
    fun getConversationMainTopicModel(): Topic {
        return getAllStockGuruTopicsUseCase()
    }

    suspend fun getTwStockTopicResponse(request: TwStockGuruCommonRequest): Result<GetTwStockGuruConversationUseCase.Response> {
        return getTwStockGuruConversationUseCase(request)
    }

    /**
     * Index and recommend conversations are keyed only by a Topic. The TW stock, inventory, custom
     * group and search conversations each take their own request type instead.
     */
    suspend fun getIndexTopicResponse(topic: Topic): Result<GetIndexGuruConversationUseCase.Response> {
        return getIndexStockGuruConversationUseCase(topic)
    }

    suspend fun getRecommendStockTopicResponse(topic: Topic): Result<GetRecommendStockGuruConversationUseCase.Response> {
        return getRecommendStockGuruConversationUseCase(topic)
    }

    suspend fun getInventoryStockTopicResponse(request: InventoryStockGuruCommonRequest): Result<GetInventoryStockGuruConversationUseCase.Response> {
        return getInventoryStockGuruConversationUseCase(request)
    }

    suspend fun getCustomGroupStockTopicResponse(request: CustomGroupStockGuruCommonRequest): Result<GetCustomGroupStockGuruConversationUseCase.Response> {
        return getCustomGroupStockGuruConversationUseCase(request)
    }

    /**
     * Marked internal, so only code in the same module can start a search conversation through
     * this model.
     */
    internal suspend fun getSearchStockTopicResponse(request: SearchStockGuruCommonRequest): Result<GetSearchStockGuruConversationUseCase.Response> {
        return getSearchStockGuruConversationUseCase(request)
    }
}
