package com.privovio.publicfeature.domain.usecase.aichat.streaming

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatStreamingMessageRepository
import com.privovio.publicfeature.domain.model.sse.SseConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Get SSE Connection State Use Case
 *
 * 取得 AI 聊天 SSE 串流的連線狀態
 *
 * 此 UseCase 從 Repository 取得連線狀態並映射到 domain model。
 *
 * @param aiChatStreamingMessageRepository SSE 串流訊息 repository
 * @param dispatcherProvider 協程調度器提供者
 */
class GetAiChatSseConnectionStateUseCase(
    private val aiChatStreamingMessageRepository: AiChatStreamingMessageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Get connection state flow
     *
     * 取得連線狀態的 Flow
     *
     * @return Flow of [SseConnectionState]
     */
    operator fun invoke(): Flow<SseConnectionState> {
        // flowOn shifts only the upstream, so reading the repository flow and mapping each state
        // run on the compute dispatcher while collectors keep their own context. Every data-layer
        // state passes through SseConnectionState.toUseCaseState before callers see it.
        return aiChatStreamingMessageRepository.getConnectionStateFlow()
            .map { dataState -> with(SseConnectionState) { dataState.toUseCaseState() } }
            .flowOn(dispatcherProvider.compute())
    }
}
