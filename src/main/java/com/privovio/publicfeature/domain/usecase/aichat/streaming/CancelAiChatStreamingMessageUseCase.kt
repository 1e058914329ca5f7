package com.privovio.publicfeature.domain.usecase.aichat.streaming

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatMessageRepository
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoCancelStreamingTaskResult
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatApiError
import kotlinx.coroutines.withContext

/**
 * Cancels the server-side background chat messages generation task.
 *
 * @property aiChatMessageRepository Used to send cancel request.
 * @property dispatcherProvider Controls which thread this task will perform on.
 * @see invoke
 */
class CancelAiChatStreamingMessageUseCase(
    private val aiChatMessageRepository: AiChatMessageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Invoke this function to get result.
     *
     * @param request Requests parameters.
     * @return A [Result] object representing the request
     * was successfully processed or exceptional.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // The repository call and mapping run on the compute dispatcher, not the caller's context.
        val context = dispatcherProvider.compute()
        return withContext(context = context) {
            runCatching {
                // A failed repository Result is rethrown here so runCatching returns it as a
                // failed Result, while a cancel the server refused still yields a successful
                // Result carrying ApiError.
                val result = aiChatMessageRepository.cancelStreamingMessagesTask(request.chatId).getOrThrow()
                val resultType = when (result) {
                    is RepoCancelStreamingTaskResult.Success -> {
                        Response.StreamingResultType.Success
                    }

                    is RepoCancelStreamingTaskResult.Failure -> {
                        // The repository error is mapped to the use-case error type so callers
                        // never depend on repository data classes.
                        val useCaseApiError = with(AiChatApiError) { result.error.toUseCaseApiError() }
                        Response.StreamingResultType.ApiError(useCaseApiError)
                    }
                }
                Response(resultType)
            }
        }
    }

    /**
     * Request body to use case.
     *
     * @property chatId The chat room unique ID.
     */
    data class Request(
        val chatId: String
    )

    /**
     * Result of response to use case.
     *
     * @property type The state status.
     */
    data class Response(
        val type: StreamingResultType
    ) {
        /**
         * Sealed, so a when over the type must handle both Success and ApiError.
         */
        sealed class StreamingResultType {

            /**
             * Success.
             */
            data object Success : StreamingResultType()

            /**
             * Failed with an API error.
             *
             * @property error The reasons are why requests fail.
             */
            data class ApiError(
                val error: AiChatApiError
            ) : StreamingResultType()
        }
    }
}
