/*
 * Maps a numeric AI chat API error code and its server message to a typed RepoAiChatApiError, and
 * every result keeps the original code and message.
 */
package com.privovio.publicfeature.datacenter.extension

import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatApiError

/**
 * 解析成錯誤資訊
 */
fun Int.toAiChatApiError(message: String): RepoAiChatApiError {
    // Only the ten listed codes get a specific type. Any other value, such as 1003 or 0, becomes
    // Unknown, so an unexpected server code never throws here.
    return when(this) {
        1001 -> RepoAiChatApiError.RequiredFieldMissing(this, message)
        1002 -> RepoAiChatApiError.ParameterOutOfRange(this, message)
        2001 -> RepoAiChatApiError.ChatNotFound(this, message)
        2002 -> RepoAiChatApiError.PreviousTaskNotCompleted(this, message)
        2003 -> RepoAiChatApiError.InsufficientPermission(this, message)
        2004 -> RepoAiChatApiError.QuestionNotSupported(this, message)
        2005 -> RepoAiChatApiError.NoActiveTask(this, message)
        2006 -> RepoAiChatApiError.CancelNotSupported(this, message)
        2007 -> RepoAiChatApiError.TaskNotFound(this, message)
        3001 -> RepoAiChatApiError.SseConnectionLimitExceeded(this, message)
        else -> RepoAiChatApiError.Unknown(this, message)
    }
}
