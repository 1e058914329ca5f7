/*
 * Wraps the AI chat web service for the repository layer. Each call runs on the IO dispatcher
 * inside runCatching and turns the service's Result into repository types. History requests map
 * the response and report any error as a failed Result. The create and cancel calls turn a
 * ServerException into a Failure value, so the outer Result succeeds, and any other exception ends
 * up as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.message

import com.privovio.backend2.aichatservice.service.AiChatServiceWeb
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.extension.toAiChatApiError
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatSupervisorType
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatApiError
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatAttachment
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatHistoryMessageRes
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatHistoryMessageRes.Companion.toRepoResponse
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoCancelStreamingTaskResult
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoCreateStreamingTaskResult
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatAttachment.Companion.toBackend2Attachment

/**
 * [AiChatMessageRepository] 的實作
 *
 * @param aiChatServiceWeb AI Chat Service Web 介面
 * @param dispatcherProvider Dispatcher 提供者，用於執行緒切換
 */
class AiChatMessageRepositoryImpl(
    private val aiChatServiceWeb: AiChatServiceWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AiChatMessageRepository {

    override suspend fun getHistoryMessageResponse(
        chatId: String,
        pageSize: Int,
        pageToken: String?
    ): Result<RepoAiChatHistoryMessageRes> = withContext(dispatcherProvider.io()) {
        // Any error from the service, or from toRepoResponse, is rethrown by getOrThrow and caught
        // here, so the caller gets Result.failure rather than an exception.
        runCatching {
            aiChatServiceWeb.getAiChatHistoryMessages(
                chatId = chatId,
                pageSize = pageSize,
                pageToken = pageToken
            ).map { response ->
                response.toRepoResponse()
            }.getOrThrow()
        }
    }

    override suspend fun createStreamingMessagesTask(
        chatId: String,
        message: String,
        supervisorType: RepoAiChatSupervisorType,
        historyMessageCount: Int?,
        attachments: List<RepoAiChatAttachment>
    ): Result<RepoCreateStreamingTaskResult> = withContext(dispatcherProvider.io()) {
        runCatching {
            val result = aiChatServiceWeb.createStreamingMessagesTask(
                chatId = chatId,
                message = message,
                supervisorName = supervisorType.value,
                historyMessageCount = historyMessageCount,
                attachments = attachments.map {
                    // An empty attachment list is sent as an empty list.
                    it.toBackend2Attachment()
                }
            )
            val exception = result.exceptionOrNull()
            // Three outcomes: success, a server error kept as a domain Failure inside a successful
            // Result, or any other exception, which fails the outer Result.
            when (exception) {
                null -> {
                    // This local shadows the chatId parameter, so Success carries the id from the
                    // response, not the one that was passed in.
                    val chatId = result.getOrThrow().chatId
                    // isNullOrEmpty treats both a missing id and "" as failure.
                    if (!chatId.isNullOrEmpty()) {
                        RepoCreateStreamingTaskResult.Success(chatId)
                    } else {
                        // The call itself succeeded here, but without a usable id the result is
                        // reported as an Unknown error with code -1.
                        RepoCreateStreamingTaskResult.Failure(
                            RepoAiChatApiError.Unknown(-1, "chatId is null or empty")
                        )
                    }
                }

                is ServerException -> RepoCreateStreamingTaskResult.Failure(
                    // 伺服器錯誤轉換為 AI Chat 的錯誤類型
                    exception.code.toAiChatApiError(exception.message)
                )

                else -> {
                    // Rethrowing inside runCatching turns exceptions other than ServerException
                    // into Result.failure for the caller.
                    throw exception
                }
            }
        }
    }

    override suspend fun cancelStreamingMessagesTask(
        chatId: String
    ): Result<RepoCancelStreamingTaskResult> = withContext(dispatcherProvider.io()) {
        runCatching {
            val result = aiChatServiceWeb.cancelStreamingMessagesTask(chatId)
            val exception = result.exceptionOrNull()
            // Same split as in task creation: only a ServerException becomes a Failure value.
            when (exception) {
                // Success has no payload, because no field of the service's success value is read.
                null -> RepoCancelStreamingTaskResult.Success
                is ServerException -> RepoCancelStreamingTaskResult.Failure(
                    // 伺服器錯誤轉換為 AI Chat 的錯誤類型
                    exception.code.toAiChatApiError(exception.message)
                )

                else -> {
                    throw exception
                }
            }
        }
    }
}
