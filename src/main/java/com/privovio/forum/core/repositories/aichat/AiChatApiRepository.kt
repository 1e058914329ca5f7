/*
 * Implements AiChatRepository by forwarding each call to ForumOceanWeb and turning its backend
 * results into the DTO interfaces used by callers. Each suspend method takes the service's Result,
 * wraps a success payload with the matching Backend* constructor through mapCatching, then passes
 * the Result through backend2ExceptionParsed. Calls that return Unit skip the wrapping step and
 * only go through backend2ExceptionParsed. The stream method is the one case without a Result: it
 * maps each emitted event, so errors travel through the Flow itself. No state is shared between
 * methods, so any order of calls is left to the caller.
 */
package com.privovio.forum.core.repositories.aichat

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.aichat.dto.AiChatDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatFromSuggestionDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatMessagesDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatPermissionDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatSseEventDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatSuggestionsDTO
import com.privovio.forum.core.repositories.aichat.dto.AiChatsDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendAiChatDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendAiChatMessagesDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendAiChatPermissionDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendAiChatSseEventDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendAiChatSuggestionsDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendAiChatsDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendGenerationStatusDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendSendMessageResultDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendStockChatDTO
import com.privovio.forum.core.repositories.aichat.dto.BackendStockChatsDTO
import com.privovio.forum.core.repositories.aichat.dto.GenerationStatusDTO
import com.privovio.forum.core.repositories.aichat.dto.SendMessageResultDTO
import com.privovio.forum.core.repositories.aichat.dto.StockChatDTO
import com.privovio.forum.core.repositories.aichat.dto.StockChatsDTO
import com.privovio.backend2.forumocean.service.api.aichat.message.UserSuggestionQuestionChoice
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds only the injected service, so an instance can serve any number of chats at once without
 * calls affecting each other.
 */
internal class AiChatApiRepository(
    private val service: ForumOceanWeb,
) : AiChatRepository {

    override suspend fun getAiChatPermission(): Result<AiChatPermissionDTO> {
        // A failed service Result passes through mapCatching unchanged, while an exception thrown
        // inside a Backend* constructor is caught and becomes a failure instead of escaping the
        // suspend call.
        return service.getAiChatPermission().mapCatching(::BackendAiChatPermissionDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun getStockChats(): Result<StockChatsDTO> {
        return service.getStockChats().mapCatching(::BackendStockChatsDTO)
            .backend2ExceptionParsed()
    }

    /**
     * A null name is forwarded as-is to the service.
     */
    override suspend fun createStockChat(stockId: String, name: String?): Result<StockChatDTO> {
        return service.createStockChat(stockId, name).mapCatching(::BackendStockChatDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun getStockChat(chatId: String): Result<StockChatDTO> {
        return service.getStockChat(chatId).mapCatching(::BackendStockChatDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun getMessages(
        chatId: String,
        cursor: String?,
        pageSize: Int?
    ): Result<AiChatMessagesDTO> {
        // cursor and pageSize are forwarded unchanged, so paging rules come from the service, not
        // from this method.
        return service.getMessages(chatId, cursor, pageSize).mapCatching(::BackendAiChatMessagesDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun sendMessage(
        chatId: String,
        content: String,
        fromSuggestion: AiChatFromSuggestionDTO?,
    ): Result<SendMessageResultDTO> {
        // A null fromSuggestion gives a null choice, so no suggestion data is sent with the
        // message. Otherwise, the selected id and the full id list are copied from the DTO into
        // the backend type.
        val suggestionChoice = fromSuggestion?.let {
            UserSuggestionQuestionChoice(
                selectedId = it.selectedId(),
                allIds = it.allIds()
            )
        }
        return service.sendMessage(chatId, content, suggestionChoice)
            .mapCatching(::BackendSendMessageResultDTO)
            .backend2ExceptionParsed()
    }

    /**
     * This is not a suspend call and returns no Result. Mapping runs lazily for each event once
     * the flow is collected, and an exception from the service or the constructor ends the flow
     * for the collector.
     */
    override fun getAiChatStream(chatId: String, sessionId: String): Flow<AiChatSseEventDTO> {
        return service.getAiChatStream(chatId, sessionId)
            .map(::BackendAiChatSseEventDTO)
    }

    /**
     * This has no payload to wrap, so only the error step applies.
     */
    override suspend fun cancelAiChatStream(chatId: String, sessionId: String): Result<Unit> {
        return service.cancelAiChatStream(chatId, sessionId)
            .backend2ExceptionParsed()
    }

    override suspend fun getSuggestions(chatId: String): Result<AiChatSuggestionsDTO> {
        return service.getSuggestions(chatId).mapCatching(::BackendAiChatSuggestionsDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun deleteStockChat(chatId: String): Result<Unit> {
        return service.deleteStockChat(chatId)
            .backend2ExceptionParsed()
    }

    override suspend fun createChat(name: String?): Result<AiChatDTO> {
        return service.createChat(name).mapCatching(::BackendAiChatDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun getChats(): Result<AiChatsDTO> {
        return service.getChats().mapCatching(::BackendAiChatsDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun getChat(chatId: String): Result<AiChatDTO> {
        return service.getChat(chatId).mapCatching(::BackendAiChatDTO)
            .backend2ExceptionParsed()
    }

    override suspend fun deleteChat(chatId: String): Result<Unit> {
        return service.deleteChat(chatId).backend2ExceptionParsed()
    }

    override suspend fun renameChat(chatId: String, name: String): Result<Unit> {
        return service.renameChat(chatId, name).backend2ExceptionParsed()
    }

    override suspend fun updateChatPinned(chatId: String, isPinned: Boolean): Result<Unit> {
        return service.updateChatPinned(chatId, isPinned).backend2ExceptionParsed()
    }

    override suspend fun getPollingMessages(
        chatId: String,
        cursor: String?,
        pageSize: Int?,
    ): Result<AiChatMessagesDTO> {
        return service.getPollingMessages(chatId, cursor, pageSize).mapCatching(::BackendAiChatMessagesDTO)
            .backend2ExceptionParsed()
    }

    /**
     * The service takes the suggestion choice before historyMessageCount, which is the reverse of
     * this method's parameter order. Keep both orders in mind when changing either signature.
     */
    override suspend fun sendPollingMessage(
        chatId: String,
        content: String,
        historyMessageCount: Int?,
        fromSuggestion: AiChatFromSuggestionDTO?,
    ): Result<Unit> {
        // This builds the same choice as sendMessage does, so a change to how suggestions map
        // should be made in both places.
        val suggestionChoice = fromSuggestion?.let {
            UserSuggestionQuestionChoice(selectedId = it.selectedId(), allIds = it.allIds())
        }
        return service.sendPollingMessage(chatId, content, suggestionChoice, historyMessageCount).backend2ExceptionParsed()
    }

    /**
     * This follows the same wrap-then-parse chain as the other read calls.
     */
    override suspend fun getGenerationStatus(chatId: String): Result<GenerationStatusDTO> {
        return service.getGenerationStatus(chatId).mapCatching(::BackendGenerationStatusDTO)
            .backend2ExceptionParsed()
    }
}
