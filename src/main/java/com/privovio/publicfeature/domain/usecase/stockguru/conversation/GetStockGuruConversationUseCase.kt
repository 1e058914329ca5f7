/*
 * Builds a conversation for one stock and topic. It first looks the topic up among all stock-guru
 * topics, then fetches AI stock information for it and maps each item to a title and content pair.
 * The work runs on the compute dispatcher, and the result comes back as a Kotlin Result rather
 * than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.conversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetAiStockInformationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import kotlinx.coroutines.withContext

class GetStockGuruConversationUseCase(
    private val getAllStockGuruTopicsUseCase: GetAllStockGuruTopicsUseCase,
    private val getAiStockInformationUseCase: GetAiStockInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Conversations keep the order of the AI information list they were mapped from.
     */
    data class Response(
        val conversationList: List<Conversation>
    ) {
        data class Conversation(
            val title: String,
            val content: String
        )
    }

    /**
     * 取得 stockId 對應主題的對話內容，找不到主題時回傳空的對話列表
     *
     * @param memberId 用戶唯一識別碼
     * @param stockId 股票 id
     * @param topic 要查詢的主題
     */
    suspend operator fun invoke(
        memberId: Int,
        stockId: String,
        topic: Topic
    ) = withContext(dispatcherProvider.compute()) {
        // Exceptions from either use case, including the one raised by getOrThrow below, become a
        // failed Result instead of propagating to the caller.
        runCatching {
            // When getTopic returns null, the let block is skipped and orEmpty yields an empty
            // list, so a missing topic still succeeds with no conversations.
            val conversationList = getAllStockGuruTopicsUseCase().getTopic(topic)?.let {
                // getOrThrow makes a failed AI lookup fail the whole call, so callers never get a
                // partial list.
                getAiStockInformationUseCase(
                    memberId = memberId,
                    stockId = stockId,
                    it
                ).getOrThrow().map { stockInfo ->
                    Response.Conversation(
                        title = stockInfo.title,
                        content = stockInfo.content
                    )
                }
            }.orEmpty()
            Response(
                conversationList = conversationList
            )
        }
    }
}
