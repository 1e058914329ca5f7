/*
 * Declares the suspend calls a client makes to a remote AI chat service: quick-insight questions,
 * member message counts, chat room list, create, pin, rename and delete, history paging, and
 * starting or cancelling a streamed reply. Every method returns a Result, so an implementation
 * reports failure as a value rather than by throwing to the caller. Each method takes a domain
 * that defaults to manager.aiChatServiceSettingAdapter.domain, and a url built from that domain.
 * Passing only domain still builds the usual path from it, while passing url overrides the whole
 * address and leaves domain unused. The domain is joined to "AiChatService" with no separator
 * added, so a domain D/ yields D/AiChatService/api/chats, and a domain without a trailing slash
 * runs straight into the path.
 */
package com.privovio.backend2.aichatservice.service

import com.privovio.backend2.aichatservice.service.api.member.GetMemberAuthorizationMessageCountResponseBody
import com.privovio.backend2.aichatservice.service.api.message.GetAiChatHistoryMessagesResponseBody
import com.privovio.backend2.aichatservice.service.api.question.GetQuickInsightQuestionsResponseBody
import com.privovio.backend2.aichatservice.service.api.room.CreateAiChatRoomResponseBody
import com.privovio.backend2.aichatservice.service.api.room.GetAiChatRoomsResponseBody
import com.privovio.backend2.aichatservice.service.api.stream.Attachment
import com.privovio.backend2.aichatservice.service.api.stream.CancelStreamingMessagesTaskResponseBody
import com.privovio.backend2.aichatservice.service.api.stream.CreateStreamingMessagesTaskResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 *  AiChatService api list services
 */
interface AiChatServiceWeb {

    /**
     * Implementations supply this manager. The default domain is read from its settings adapter
     * each time a call omits domain, so a changed setting takes effect on the next call.
     */
    val manager: GlobalBackend2Manager

    /**
     * api/questions
     */
    suspend fun getQuickInsightQuestions(
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/questions"
    ): Result<GetQuickInsightQuestionsResponseBody>

    /**
     * api/member/authorizationcount
     */
    suspend fun getMemberAuthorizationMessageCount(
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/member/authorizationcount"
    ): Result<List<GetMemberAuthorizationMessageCountResponseBody>>

    /**
     * api/chats
     */
    suspend fun getAiChatRooms(
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/chats"
    ): Result<List<GetAiChatRoomsResponseBody>>

    /**
     * The default url is the same path that getAiChatRooms uses. Within this interface, only the
     * name parameter and the room-typed result tell the two calls apart.
     */
    suspend fun createAiChatRoom(
        name: String,
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/chats"
    ): Result<CreateAiChatRoomResponseBody>

    /**
     * api/chats/{chatId}/pinned
     */
    suspend fun updateAiChatRoomPinned(
        chatId: String,
        isPinned: Boolean,
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/chats/$chatId/pinned"
    ): Result<Unit>

    /**
     * api/chats/{chatId}
     */
    suspend fun renameAiChatRoom(
        chatId: String,
        name: String,
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/chats/$chatId"
    ): Result<Unit>

    /**
     * api/chats/{chatId}
     */
    suspend fun deleteAiChatRoom(
        chatId: String,
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/chats/$chatId"
    ): Result<Unit>

    /**
     * stream/messages
     */
    suspend fun getAiChatHistoryMessages(
        chatId: String,
        pageSize: Int = 20,
        pageToken: String? = null,
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/chats/$chatId/stream/messages"
    ): Result<GetAiChatHistoryMessagesResponseBody>

    /**
     * stream/quick-insights/messages
     */
    suspend fun createStreamingMessagesTask(
        chatId: String,
        message: String,
        supervisorName: String,
        historyMessageCount: Int? = null,
        attachments: List<Attachment> = listOf(),
        questionId: Int = 0,
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/chats/$chatId/stream/quick-insights/messages"
    ): Result<CreateStreamingMessagesTaskResponseBody>

    /**
     * stream/cancel
     */
    suspend fun cancelStreamingMessagesTask(
        chatId: String,
        domain: String = manager.aiChatServiceSettingAdapter.domain,
        url: String = "${domain}AiChatService/api/chats/$chatId/stream/cancel"
    ): Result<CancelStreamingMessagesTaskResponseBody>
}
