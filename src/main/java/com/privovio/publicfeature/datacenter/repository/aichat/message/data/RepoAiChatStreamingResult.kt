package com.privovio.publicfeature.datacenter.repository.aichat.message.data

import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatMessage

/**
 * Streaming service
 */
sealed class RepoAiChatStreamingResult {

    /**
     * Get a new message from streaming service
     * @param message New message
     */
    data class Event(
        val message: RepoAiChatMessage
    ) : RepoAiChatStreamingResult()

    /**
     * Connection close
     */
    data object ConnectionClosed : RepoAiChatStreamingResult()

    /**
     * Receive an error from streaming service
     * @param error Error detail
     */
    data class Error(val error: RepoAiChatApiError) : RepoAiChatStreamingResult()

    /**
     * Parse message error.
     */
    data object ParseMessageError: RepoAiChatStreamingResult()
}
