package com.privovio.publicfeature.domain.usecase.aichat.streaming

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatStreamingMessageRepository
import kotlinx.coroutines.withContext

/**
 * Use case for disconnecting SSE (Server-Sent Events) connection.
 */
class DisconnectAiChatSseUseCase(
    private val aiChatStreamingMessageRepository: AiChatStreamingMessageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Executes the use case to disconnect SSE connection.
     */
    suspend operator fun invoke(): Unit = withContext(dispatcherProvider.compute()) {
        // This suspends until the repository finishes disconnecting and always runs on the compute
        // dispatcher, whatever the caller's context.
        aiChatStreamingMessageRepository.disconnect()
    }
}
