/*
 * Turns the repository's streaming results for one chat into domain results for the UI. invoke
 * maps each repository emission: connection-closed and parse-error signals pass straight through,
 * errors are converted through AiChatApiError, and events go to toUseCaseStreamingEvent. That
 * extension switches on the message's streaming state. Only the Completed state calls the parse
 * use case and builds a conversation that pairs the request's user text with the parsed reply.
 */
package com.privovio.publicfeature.domain.usecase.aichat.streaming

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatMessage
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatStreamingMessageRepository
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatStreamingResult
import com.privovio.publicfeature.domain.model.aichat.AiChatConversation
import com.privovio.publicfeature.domain.model.aichat.AiChatParseMessageType
import com.privovio.publicfeature.domain.model.aichat.AiChatUserInput
import com.privovio.publicfeature.domain.usecase.aichat.message.ParseAiChatMessageUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatApiError
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Get text generation process.
 *
 * @property aiChatStreamingMessageRepository Datacenter's aichat message streaming repository.
 * @property parseAiChatMessageUseCase Parse message use case.
 * @property dispatcherProvider A provider of coroutine dispatchers.
 */
class GetAiChatStreamingMessageStatusUseCase(
    private val aiChatStreamingMessageRepository: AiChatStreamingMessageRepository,
    private val parseAiChatMessageUseCase: ParseAiChatMessageUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * chatId selects the repository stream. message is never sent anywhere here; it is only copied
     * into the conversation when a Completed event parses successfully.
     */
    data class Request(
        /**
         * Chat ID.
         */
        val chatId: String,
        /**
         * User input message
         */
        val message: String
    )

    /**
     * Get text generation process.
     * According to the repository's return results, the domain layer returns different results
     * to the UI.
     *
     * @return Async process flow.
     */
    operator fun invoke(request: Request): Flow<AiChatStreamingResult> {
        /**
         * flowOn changes the context of everything upstream of it. Collecting the repository flow
         * and the map, including the suspending parse call, runs on the compute dispatcher, while
         * the collector keeps its own context.
         */
        return aiChatStreamingMessageRepository.getAiChatMessageFlow(request.chatId)
            .map { result ->
                when (result) {
                    RepoAiChatStreamingResult.ConnectionClosed -> {
                        AiChatStreamingResult.ConnectionClosed
                    }

                    RepoAiChatStreamingResult.ParseMessageError -> {
                        AiChatStreamingResult.ParseMessageError
                    }

                    is RepoAiChatStreamingResult.Event -> {
                        // The request's text is passed along so the Completed branch can attach it
                        // to the built conversation.
                        result.toUseCaseStreamingEvent(
                            userInput = request.message
                        )
                    }

                    is RepoAiChatStreamingResult.Error -> {
                        // with(AiChatApiError) brings its toUseCaseApiError extension into scope
                        // for converting the repository error.
                        AiChatStreamingResult.ApiError(
                            error = with(AiChatApiError) { result.error.toUseCaseApiError() }
                        )
                    }
                }
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Convert [RepoAiChatStreamingResult.Event] to [AiChatStreamingResult].
     *
     * @return [AiChatStreamingResult].
     */
    @Suppress("CyclomaticComplexMethod")
    suspend fun RepoAiChatStreamingResult.Event.toUseCaseStreamingEvent(
        userInput: String
    ): AiChatStreamingResult = with(message) {
        // Inside with(message), streamingState, message, unusualMessage and parseType resolve to
        // the repository message's own properties. The inner message shadows the event's message.
        when (streamingState) {
            // A None state is not expected in an event, so it is reported as a parse error.
            RepoAiChatMessage.StreamingState.None -> {
                AiChatStreamingResult.ParseMessageError
            }

            RepoAiChatMessage.StreamingState.Failed -> {
                // Fail carries the message's text so the UI can show the reason.
                AiChatStreamingResult.OnEvent.Fail(message = message)
            }

            RepoAiChatMessage.StreamingState.Processing -> {
                AiChatStreamingResult.OnEvent.Processing
            }

            RepoAiChatMessage.StreamingState.Streaming -> {
                // Each streaming emission forwards the message text unchanged.
                AiChatStreamingResult.OnEvent.Streaming(text = message)
            }

            RepoAiChatMessage.StreamingState.Cancelled -> {
                AiChatStreamingResult.OnEvent.Cancelled
            }

            RepoAiChatMessage.StreamingState.Completed -> {
                // The converted type is used both for parsing and for the stored conversation, so
                // the two always agree.
                val parseType =
                    with(AiChatParseMessageType) { parseType.toAiParseMessageType() }
                // getOrNull turns any failure reported by the parse use case into null, which the
                // check below handles.
                val result = parseAiChatMessageUseCase(
                    request = ParseAiChatMessageUseCase.Request(
                        messageInfo = ParseAiChatMessageUseCase.Request.MessageInfo(
                            message = message,
                            unusualMessage = unusualMessage,
                            parseType = parseType
                        )
                    )
                ).getOrNull()

                // A failed parse becomes ParseMessageError, so no conversation is emitted without
                // a parsed message.
                if (result == null) {
                    AiChatStreamingResult.ParseMessageError
                } else {
                    // recordTime is taken from getTaiwanTime when the event is mapped, not from a
                    // time on the repository message.
                    AiChatStreamingResult.OnEvent.Completed(
                        conversation = AiChatConversation(
                            userInput = AiChatUserInput(text = userInput),
                            message = result,
                            parseType = parseType,
                            recordTime = getTaiwanTime()
                        )
                    )
                }
            }
        }
    }
}
