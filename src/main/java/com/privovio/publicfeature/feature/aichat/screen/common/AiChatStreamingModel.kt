/*
 * Runs an AI chat message stream over a server-sent-event connection, passing each result to a
 * caller callback, and also sends server-side cancels and disconnects. All coroutines run in
 * streamingCoroutineScope. Two mutable job references coordinate them: streamingJob holds the one
 * active collection, which each startStreaming replaces, and pendingCancelJob holds a cancel
 * request that the next start waits on for a bounded time. Each start, and the previous-status
 * check, first disconnects unless the connection already reports Disconnected.
 * checkPreviousStreamingStatus cancels a response the server still reports as in progress, then
 * disconnects.
 */
package com.privovio.publicfeature.feature.aichat.screen.common

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.aichat.AiChatSupervisorType
import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import com.privovio.publicfeature.domain.usecase.aichat.streaming.CancelAiChatStreamingMessageUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.CreateNewAiChatStreamingMessageUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.DisconnectAiChatSseUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.GetAiChatSseConnectionStateUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.GetAiChatStreamingMessageStatusUseCase
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatApiError
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatAttachment
import com.privovio.publicfeature.domain.usecase.aichat.streaming.data.AiChatStreamingResult
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.timeout

/**
 * Default [AiChatStreamingModelDelegate] implementation.
 *
 * Owns SSE connection management and event collection.
 *
 * @param getAiChatStreamingMessageStatusUseCase Fetches the current streaming status of a chat ID.
 * @param createNewAiChatStreamingMessageUseCase Creates and streams a new AI message via SSE.
 * @param cancelAiChatStreamingMessageUseCase Cancels an in-progress streaming response.
 * @param getAiChatSseConnectionStateUseCase Provides a Flow of SSE connection state changes.
 * @param disconnectAiChatSseUseCase Disconnects the active SSE connection.
 * @param dispatcherProvider Provides the default compute dispatcher; defaults to [DefaultDispatcherProvider].
 * @param streamingCoroutineScope Scope used to launch streaming coroutines.
 */
class AiChatStreamingModel(
    private val getAiChatStreamingMessageStatusUseCase: GetAiChatStreamingMessageStatusUseCase,
    private val createNewAiChatStreamingMessageUseCase: CreateNewAiChatStreamingMessageUseCase,
    private val cancelAiChatStreamingMessageUseCase: CancelAiChatStreamingMessageUseCase,
    private val getAiChatSseConnectionStateUseCase: GetAiChatSseConnectionStateUseCase,
    private val disconnectAiChatSseUseCase: DisconnectAiChatSseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val streamingCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : AiChatStreamingModelDelegate {

    /**
     * Set only by requestCancel and cleared by the next startStreaming; a second requestCancel
     * overwrites it, so only the latest cancel is awaited.
     */
    private var pendingCancelJob: Job? = null

    /**
     * The single stream collection; replacing it cancels the previous one but does not wait for it
     * to finish.
     */
    private var streamingJob: Job? = null

    /**
     * Each access calls the use case again rather than returning a cached Flow.
     */
    override val connectionState: Flow<SseConnectionState>
        get() = getAiChatSseConnectionStateUseCase()

    override suspend fun checkPreviousStreamingStatus(chatId: String) {
        try {
            ensureDisconnectedBeforeConnect()
            // Only the first emitted status is read; the flow is not collected further.
            val status = getAiChatStreamingMessageStatusUseCase(
                request = GetAiChatStreamingMessageStatusUseCase.Request(
                    chatId = chatId,
                    message = ""
                )
            ).first()

            // Only Processing and Streaming send a cancel; any other first result goes straight to
            // disconnect.
            if (status is AiChatStreamingResult.OnEvent.Processing ||
                status is AiChatStreamingResult.OnEvent.Streaming
            ) {
                cancelAiChatStreamingMessageUseCase(
                    request = CancelAiChatStreamingMessageUseCase.Request(
                        chatId = chatId
                    )
                )
            }
            // Runs whether or not a cancel was sent, so a successful check always ends with a
            // disconnect call.
            disconnectAiChatSseUseCase()
        } catch (e: CancellationException) {
            // Rethrown so the caller's cancellation still stops the coroutine instead of being
            // swallowed as a failure.
            throw e
        } catch (_: Exception) {
            // Any other failure is swallowed after disconnecting, so callers never see an
            // exception from this check.
            disconnectAiChatSseUseCase()
        }
    }

    override fun startStreaming(
        chatId: String,
        question: String,
        conversationId: String,
        supervisorType: AiChatSupervisorType,
        attachments: List<AiChatAttachment>,
        onResult: (AiChatStreamingResult, String) -> Unit
    ) {
        // Cancellation is cooperative and not joined, so the old collection may still be finishing
        // when the new one starts.
        streamingJob?.cancel()
        streamingJob = streamingCoroutineScope.launch {
            // Example: if a cancel request takes 1 s, streaming starts after 1 s; if it hangs, the
            // wait ends at 3,000 ms and streaming starts anyway.
            pendingCancelJob?.let { job ->
                withTimeoutOrNull(CANCEL_JOIN_TIMEOUT_MS) {
                    job.join()
                }
            }
            // Cleared after the wait or timeout so a later start does not wait on the same cancel
            // again.
            pendingCancelJob = null
            ensureDisconnectedBeforeConnect()

            // flowOn moves the create flow and its timeout to the compute dispatcher, while
            // collect, and therefore onResult, runs in the scope's own context.
            createNewAiChatStreamingMessageUseCase(
                request = CreateNewAiChatStreamingMessageUseCase.Request(
                    chatId = chatId,
                    message = question,
                    supervisorType = supervisorType,
                    attachments = attachments,
                )
            ).timeout(STREAMING_TIMEOUT)
                .flowOn(dispatcherProvider.compute())
                .catch {
                    // An upstream failure reaches onResult as one ApiError(Unknown) result and
                    // then collection ends normally.
                    emit(AiChatStreamingResult.ApiError(AiChatApiError.Unknown))
                }
                .collect { result ->
                    onResult(result, conversationId)
                }
        }
    }

    override fun terminateStreaming() {
        // Launched as its own coroutine, so cancelling streamingJob below does not stop the
        // disconnect, and the cancel happens before the disconnect is awaited.
        streamingCoroutineScope.launch {
            disconnectAiChatSseUseCase()
        }
        streamingJob?.cancel()
        streamingJob = null
    }

    /**
     * Unlike terminateStreaming, stops local collection but leaves the SSE connection as it is.
     */
    override fun cancelStreamingJob() {
        streamingJob?.cancel()
        streamingJob = null
    }

    /**
     * Fire-and-forget: returns at once, and only a later startStreaming waits on the stored job.
     */
    override fun requestCancel(chatId: String) {
        pendingCancelJob = streamingCoroutineScope.launch {
            cancelAiChatStreamingMessageUseCase(
                request = CancelAiChatStreamingMessageUseCase.Request(chatId = chatId)
            )
        }
    }

    /**
     * A one-time snapshot from the first emission, not a subscription.
     */
    override suspend fun currentConnectionState(): SseConnectionState {
        return getAiChatSseConnectionStateUseCase().first()
    }

    override suspend fun disconnect() {
        disconnectAiChatSseUseCase()
    }

    /**
     * Ensures SSE is disconnected before starting a new streaming session.
     * No-op if already disconnected; otherwise disconnects SSE.
     */
    private suspend fun ensureDisconnectedBeforeConnect() {
        val currentState = getAiChatSseConnectionStateUseCase().first()
        if (currentState == SseConnectionState.Disconnected) return
        // Runs for every state other than Disconnected, not only for a fully connected state.
        disconnectAiChatSseUseCase()
    }

    private companion object {
        /** Upper bound on flow idleness. Each emitted event resets the timer. */
        private val STREAMING_TIMEOUT = 5.minutes

        /** Upper bound on `pendingCancelJob.join()`. Prevents indefinite blocking
         * if the fire-and-forget cancel request never completes. */
        private const val CANCEL_JOIN_TIMEOUT_MS = 3_000L
    }
}
