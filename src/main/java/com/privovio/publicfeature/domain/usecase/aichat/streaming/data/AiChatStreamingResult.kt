/*
 * Models the outcomes a streaming AI chat request can report: API, setup and parse errors,
 * per-event states grouped under OnEvent, and connection closure. Because the class is sealed, a
 * when over it can be exhaustive.
 */
package com.privovio.publicfeature.domain.usecase.aichat.streaming.data

import com.privovio.publicfeature.domain.model.aichat.AiChatConversation

sealed class AiChatStreamingResult {

    data class ApiError(
        val error: AiChatApiError
    ) : AiChatStreamingResult()

    data object CreateStreamingTaskError : AiChatStreamingResult()

    data object ParseMessageError : AiChatStreamingResult()

    /**
     * Nested sealed group for per-event states; only Completed carries the resulting conversation.
     */
    sealed class OnEvent : AiChatStreamingResult() {

        data object Processing : OnEvent()

        data class Streaming(
            val text: String
        ) : OnEvent()

        data class Fail(
            val message: String
        ) : OnEvent()

        data object Cancelled : OnEvent()

        data class Completed(
            val conversation: AiChatConversation
        ) : OnEvent()
    }

    data object ConnectionClosed : AiChatStreamingResult()
}
