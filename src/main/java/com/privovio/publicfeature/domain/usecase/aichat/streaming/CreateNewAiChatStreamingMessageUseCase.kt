package com.privovio.publicfeature.domain.usecase.aichat.streaming

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatMessageRepository
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoCreateStreamingTaskResult
import com.privovio.publicfeature.domain.model.aichat.AiChatSupervisorType
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatApiError
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatAttachment
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * UseCase for creating a streaming message and then following its streaming status.
 *
 * This UseCase combines two operations:
 * 1. Creates a new streaming message task via the repository
 * 2. On success, delegates to [GetAiChatStreamingMessageStatusUseCase] to receive the streaming updates
 *
 * @property aiChatMessageRepository Repository for message operations
 * @property getAiChatStreamingMessageStatusUseCase UseCase that provides the streaming updates
 * @property dispatcherProvider The dispatcher provider for threading operations
 */
class CreateNewAiChatStreamingMessageUseCase(
    private val aiChatMessageRepository: AiChatMessageRepository,
    private val getAiChatStreamingMessageStatusUseCase: GetAiChatStreamingMessageStatusUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Request data for creating a new streaming message.
     *
     * @property chatId The chat ID to send the message to
     * @property message The message content to send
     * @property supervisorType The supervisor type
     * @property attachments Optional list of attachments
     */
    data class Request(
        val chatId: String,
        val message: String,
        val supervisorType: AiChatSupervisorType,
        val attachments: List<AiChatAttachment> = emptyList()
    )

    /**
     * Executes the use case to create a streaming message and follow its status.
     *
     * The flow emits:
     * - The results of [GetAiChatStreamingMessageStatusUseCase] when the task is created
     * - ApiError if the task creation fails
     *
     * @param request The request containing message and attachment details
     * @return Flow of AiChatStreamingResult
     */
    operator fun invoke(request: Request): Flow<AiChatStreamingResult> {
        /**
         * The flow is cold, so nothing is sent until it is collected, and every new collection
         * creates another streaming task. The creation call and the status stream both run on the
         * compute dispatcher because of flowOn below. The collector keeps its own context.
         */
        return flow {
            // Step 1: Create new streaming message task
            val repoSupervisorType = with(AiChatSupervisorType) { request.supervisorType.toRepoSupervisorType() }
            // An empty attachment list is passed on as an empty list, not omitted.
            val repoAttachments = request.attachments.map { with(AiChatAttachment) { it.toRepoAttachment() } }

            // A repository Failure value becomes ApiError below. An exception surfaced by
            // getOrThrow ends the flow with that exception instead.
            val createResult = aiChatMessageRepository.createStreamingMessagesTask(
                chatId = request.chatId,
                message = request.message,
                supervisorType = repoSupervisorType,
                attachments = repoAttachments
            ).getOrThrow()

            // Exactly one value is emitted, so transformLatest never cancels a running status
            // stream for a newer one. The Success branch runs until the status flow completes.
            emit(createResult)
        }.transformLatest { createResult ->
            // Step 2: Handle task creation result and start streaming if successful
            when (createResult) {
                is RepoCreateStreamingTaskResult.Success -> {
                    // Delegate to GetAiChatStreamingMessageStatusUseCase for streaming logic
                    emitAll(
                        getAiChatStreamingMessageStatusUseCase(
                            GetAiChatStreamingMessageStatusUseCase.Request(
                                chatId = createResult.chatId,
                                message = request.message
                            )
                        )
                    )
                }

                is RepoCreateStreamingTaskResult.Failure -> {
                    // Task creation failed, emit error immediately
                    val apiError = with(AiChatApiError) { createResult.error.toUseCaseApiError() }
                    // A single ApiError is emitted and the flow then completes without any status
                    // updates.
                    emitAll(flowOf(AiChatStreamingResult.ApiError(apiError)))
                }
            }
        }.flowOn(dispatcherProvider.compute())
    }
}
