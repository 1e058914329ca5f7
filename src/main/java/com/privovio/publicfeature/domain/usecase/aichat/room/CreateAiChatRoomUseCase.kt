/*
 * Creates an AI chat room on the dispatcher's compute context and returns its chat id wrapped in a
 * Response, or a failed Result if the repository fails.
 */
package com.privovio.publicfeature.domain.usecase.aichat.room

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatRoomRepository
import kotlinx.coroutines.withContext

class CreateAiChatRoomUseCase(
    private val aiChatRoomRepository: AiChatRoomRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        request: Request,
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows the repository's failure so that runCatching above returns it as
            // this use case's failed Result.
            val chatId = aiChatRoomRepository.createAiChatRoom(
                name = request.name
            ).getOrThrow()

            Response(
                chatId = chatId
            )
        }
    }

    data class Request(
        val name: String,
    )

    data class Response(
        val chatId: String,
    )
}
