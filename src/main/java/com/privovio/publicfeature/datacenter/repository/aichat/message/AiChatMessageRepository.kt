package com.privovio.publicfeature.datacenter.repository.aichat.message

import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatSupervisorType
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatAttachment
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatHistoryMessageRes
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoCancelStreamingTaskResult
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoCreateStreamingTaskResult

interface AiChatMessageRepository {
    /**
     * Starts a streaming reply to message in chatId. A null historyMessageCount and an empty
     * attachments list are the defaults when callers omit them.
     */
    suspend fun createStreamingMessagesTask(
        chatId: String,
        message: String,
        supervisorType: RepoAiChatSupervisorType,
        historyMessageCount: Int? = null,
        attachments: List<RepoAiChatAttachment> = emptyList(),
    ): Result<RepoCreateStreamingTaskResult>

    /**
     * Takes only the chat ID, so the task is chosen by chat, not by message.
     */
    suspend fun cancelStreamingMessagesTask(
        chatId: String,
    ): Result<RepoCancelStreamingTaskResult>

    /**
     * Get the AI chat history message response
     *
     * @param chatId The chat ID
     * @param pageSize The page size
     * @param pageToken The page token of the page to fetch
     * @return Result<RepoAiChatHistoryMessageRes> The AI chat history message response
     */
    suspend fun getHistoryMessageResponse(
        chatId: String,
        pageSize: Int,
        pageToken: String? = null
    ): Result<RepoAiChatHistoryMessageRes>
}
