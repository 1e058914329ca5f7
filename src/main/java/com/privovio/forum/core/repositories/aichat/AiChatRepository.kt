package com.privovio.forum.core.repositories.aichat

import com.privovio.forum.core.repositories.aichat.dto.AiChatDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatFromSuggestionDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatMessagesDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatPermissionDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatSseEventDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatSuggestionsDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatsDTO
import com.privovio.forum.core.repositories.aichat.dto.GenerationStatusDTO
import com.privovio.forum.core.repositories.aichat.dto.SendMessageResultDTO
import com.privovio.forum.core.repositories.aichat.dto.StockChatDTO
import com.privovio.forum.core.repositories.aichat.dto.StockChatsDTO

import kotlin.Result
import kotlin.Unit

import kotlinx.coroutines.flow.Flow

/**
 * AI 優文社 Chat Repository
 */
interface AiChatRepository {
    /**
     * 發送訊息
     */
    suspend fun sendMessage(
        chatId: String,
        content: String,
        fromSuggestion: AiChatFromSuggestionDTO? = null
    ): Result<SendMessageResultDTO>

    /**
     * Polling 發送訊息
     */
    suspend fun sendPollingMessage(
        chatId: String,
        content: String,
        historyMessageCount: Int? = null,
        fromSuggestion: AiChatFromSuggestionDTO? = null
    ): Result<Unit>

    /**
     * 更新對話置頂狀態
     */
    suspend fun updateChatPinned(
        chatId: String,
        isPinned: Boolean
    ): Result<Unit>

    /**
     * 編輯對話標題
     */
    suspend fun renameChat(
        chatId: String,
        name: String
    ): Result<Unit>

    /**
     * 對話訊息
     */
    suspend fun getMessages(
        chatId: String,
        cursor: String? = null,
        pageSize: Int? = null
    ): Result<AiChatMessagesDTO>

    /**
     * Polling 取得對話訊息
     */
    suspend fun getPollingMessages(
        chatId: String,
        cursor: String? = null,
        pageSize: Int? = null
    ): Result<AiChatMessagesDTO>

    /**
     * 刪除對話
     */
    suspend fun deleteChat(chatId: String): Result<Unit>

    /**
     * 取得對話
     */
    suspend fun getChat(chatId: String): Result<AiChatDTO>

    /**
     * 取得對話列表
     */
    suspend fun getChats(): Result<AiChatsDTO>

    /**
     * 建立對話
     */
    suspend fun createChat(name: String?): Result<AiChatDTO>

    /**
     * 刪除股票對話
     */
    suspend fun deleteStockChat(chatId: String): Result<Unit>

    /**
     * 取得股票對話列表
     */
    suspend fun getStockChats(): Result<StockChatsDTO>

    /**
     * 取得股票對話
     */
    suspend fun getStockChat(chatId: String): Result<StockChatDTO>

    /**
     * 建立股票對話
     */
    suspend fun createStockChat(stockId: String, name: String?): Result<StockChatDTO>

    /**
     * 取得引導問題
     */
    suspend fun getSuggestions(chatId: String): Result<AiChatSuggestionsDTO>

    /**
     * 取得生成狀態
     */
    suspend fun getGenerationStatus(chatId: String): Result<GenerationStatusDTO>

    /**
     * 取消 AI 對話串流
     */
    suspend fun cancelAiChatStream(chatId: String, sessionId: String): Result<Unit>

    /**
     * 取得權限
     */
    suspend fun getAiChatPermission(): Result<AiChatPermissionDTO>

    /**
     * 監聽 AI 對話串流
     */
    fun getAiChatStream(chatId: String, sessionId: String): Flow<AiChatSseEventDTO>
}
