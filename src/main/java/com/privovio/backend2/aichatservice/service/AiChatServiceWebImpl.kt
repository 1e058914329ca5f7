/*
 * Wraps each AI chat HTTP call on AiChatServiceService in a suspend function that returns Result.
 * These calls cover rooms, member message counts, quick insight questions, history and streaming
 * tasks. Each method switches to the provider's IO dispatcher, builds a bearer header from the
 * manager's access token, calls the service with the caller's url, and passes the response with
 * the shared Gson to checkResponseBody or, for Unit results, handleNoContent. Anything thrown
 * inside runCatching becomes a failed Result instead of propagating. Two companion limits clamp
 * page size and history count before a request is sent.
 */
package com.privovio.backend2.aichatservice.service

import com.privovio.backend2.aichatservice.service.api.member.GetMemberAuthorizationMessageCountResponseBody
import com.privovio.backend2.aichatservice.service.api.message.GetAiChatHistoryMessagesResponseBody
import com.privovio.backend2.aichatservice.service.api.question.GetQuickInsightQuestionsResponseBody
import com.privovio.backend2.aichatservice.service.api.room.CreateAiChatRoomRequestBody
import com.privovio.backend2.aichatservice.service.api.room.CreateAiChatRoomResponseBody
import com.privovio.backend2.aichatservice.service.api.room.GetAiChatRoomsResponseBody
import com.privovio.backend2.aichatservice.service.api.room.RenameAiChatRoomRequestBody
import com.privovio.backend2.aichatservice.service.api.stream.Attachment
import com.privovio.backend2.aichatservice.service.api.stream.CancelStreamingMessagesTaskResponseBody
import com.privovio.backend2.aichatservice.service.api.stream.CreateStreamingMessagesTaskRequestBody
import com.privovio.backend2.aichatservice.service.api.stream.CreateStreamingMessagesTaskResponseBody
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider; constructing with another
 * DispatcherProvider changes where every call runs without editing any method.
 */
internal class AiChatServiceWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: AiChatServiceService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
): AiChatServiceWeb {
    override suspend fun createAiChatRoom(
        name: String,
        domain: String,
        url: String
    ): Result<CreateAiChatRoomResponseBody> = withContext(dispatcher.io()) {
        // runCatching turns an exception from the service call or from checkResponseBody into
        // Result.failure, so callers check the Result rather than catching.
        runCatching {
            // The access token is read from the manager on each call, so a token replaced in the
            // manager between calls is used by the next request.
            service.createAiChatRoom(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = CreateAiChatRoomRequestBody(name = name)
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getAiChatRooms(
        domain: String,
        url: String
    ): Result<List<GetAiChatRoomsResponseBody>> = withContext(dispatcher.io()) {
        runCatching {
            service.getAiChatRooms(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun deleteAiChatRoom(
        chatId: String,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            // Calls returning Result<Unit> end with handleNoContent instead of checkResponseBody.
            service.deleteAiChatRoom(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).handleNoContent(gson)
        }
    }

    override suspend fun renameAiChatRoom(
        chatId: String,
        name: String,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            service.renameAiChatRoom(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = RenameAiChatRoomRequestBody(name = name)
            ).handleNoContent(gson)
        }
    }

    /**
     * The pinned flag goes to the service as its own argument, not inside a request body.
     */
    override suspend fun updateAiChatRoomPinned(
        chatId: String,
        isPinned: Boolean,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            service.updateAiChatRoomPinned(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                isPinned = isPinned
            ).handleNoContent(gson)
        }
    }

    /**
     * The response is read as a list of message count bodies.
     */
    override suspend fun getMemberAuthorizationMessageCount(
        domain: String,
        url: String
    ): Result<List<GetMemberAuthorizationMessageCountResponseBody>> = withContext(dispatcher.io()) {
        runCatching {
            service.getMemberAuthorizationMessageCount(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getQuickInsightQuestions(
        domain: String,
        url: String
    ): Result<GetQuickInsightQuestionsResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getQuickInsightQuestions(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getAiChatHistoryMessages(
        chatId: String,
        pageSize: Int,
        pageToken: String?,
        domain: String,
        url: String
    ): Result<GetAiChatHistoryMessagesResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // pageSize is capped at MAX_PAGE_SIZE, so 250 is sent as 100 and 40 is sent unchanged.
            // coerceAtMost sets no lower bound, so zero or negative values pass through as given.
            // A null pageToken is forwarded unchanged.
            service.getAiChatHistoryMessages(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                pageSize = pageSize.coerceAtMost(MAX_PAGE_SIZE),
                pageToken = pageToken
            ).checkResponseBody(gson)
        }
    }

    /**
     * Message text, supervisor name, attachments and question id travel in the JSON body, while
     * the history count is a separate argument of the service call.
     */
    override suspend fun createStreamingMessagesTask(
        chatId: String,
        message: String,
        supervisorName: String,
        historyMessageCount: Int?,
        attachments: List<Attachment>,
        questionId: Int,
        domain: String,
        url: String
    ): Result<CreateStreamingMessagesTaskResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // The safe call keeps a null count null. Otherwise the count is capped, so 50 becomes
            // 30 and 12 stays 12.
            service.createStreamingMessagesTask(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                historyMessageCount = historyMessageCount?.coerceAtMost(MAX_HISTORY_MESSAGE_COUNT),
                body = CreateStreamingMessagesTaskRequestBody(
                    message = message,
                    supervisorName = supervisorName,
                    attachments = attachments,
                    questionId = questionId
                )
            ).checkResponseBody(gson)
        }
    }

    /**
     * The cancel result is a parsed response body rather than Unit, so it goes through
     * checkResponseBody like the other data-returning calls.
     */
    override suspend fun cancelStreamingMessagesTask(
        chatId: String,
        domain: String,
        url: String
    ): Result<CancelStreamingMessagesTaskResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.cancelStreamingMessagesTask(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    /**
     * Both limits are upper bounds only. They are applied with coerceAtMost in
     * getAiChatHistoryMessages and createStreamingMessagesTask, and no other method uses them.
     */
    companion object {
        private const val MAX_PAGE_SIZE: Int = 100
        private const val MAX_HISTORY_MESSAGE_COUNT: Int = 30
    }
}
