package com.privovio.publicfeature.datacenter.repository.aichat.message

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.aichat.AiChatStreamingMessageDataSource
import com.privovio.publicfeature.datacenter.datasource.aichat.data.AiChatSseDataSourceResult
import com.privovio.publicfeature.datacenter.datasource.aichat.data.AiChatSseErrorBody
import com.privovio.publicfeature.datacenter.extension.toAiChatApiError
import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapter
import com.privovio.publicfeature.datacenter.model.sse.SseConnectionState
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatMessage
import com.privovio.publicfeature.datacenter.repository.aichat.message.data.RepoAiChatStreamingResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatMessage.Companion.toRepoCommonMessage

/**
 * [AiChatStreamingMessageRepository] 的實作類別。
 *
 * 透過 [AiChatStreamingMessageDataSource] 取得 SSE 事件串流，
 * 使用 [DomainAdapter] 組裝 API endpoint URL，
 * 使用 [DispatcherProvider] 指定 Flow 收集的執行緒（預設 [DefaultDispatcherProvider.io]）。
 */
class AiChatStreamingMessageRepositoryImpl(
    private val aiChatStreamingMessageDataSource: AiChatStreamingMessageDataSource,
    private val domainAdapter: DomainAdapter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : AiChatStreamingMessageRepository {

    override fun getConnectionStateFlow(): StateFlow<SseConnectionState> =
        aiChatStreamingMessageDataSource.connectionStateFlow

    override fun getAiChatMessageFlow(chatId: String): Flow<RepoAiChatStreamingResult> {
        // The URL is built once, when this method is called. Every collection of the returned flow
        // reuses the domain value read here.
        val messageUrl = createAiChatMessageUrl(chatId)
        return aiChatStreamingMessageDataSource.connect(url = messageUrl)
            .map { sseResult -> mapToRepoResult(sseResult) }
            .flowOn(dispatcherProvider.io())
    }

    override fun disconnect() {
        aiChatStreamingMessageDataSource.disconnect()
    }

    /**
     * 建立指定聊天室的 SSE 事件訂閱 API endpoint URL。
     *
     * 透過 [DomainAdapter.aiChatServiceSettingAdapter.domain] 組合完整 URL。
     *
     * @param chatId 聊天室 ID
     * @return 完整的 API endpoint URL 字串
     */
    private fun createAiChatMessageUrl(chatId: String): String {
        val domain = domainAdapter.aiChatServiceSettingAdapter.domain
        // The domain is joined with no separator, so it must end with "/". The chatId is inserted
        // as given, without URL escaping.
        return "${domain}AiChatService/api/chats/$chatId/stream/generation-status"
    }

    /**
     * 將 DataSource 層的 [AiChatSseDataSourceResult] 映射為 Repository 層的 [RepoAiChatStreamingResult]。
     *
     * 作為 DataSource Layer 與 Repository Layer 之間的 anti-corruption layer。
     *
     * @param sseResult DataSource 層的 SSE 事件結果
     * @return Repository 層的 SSE 事件結果
     */
    private fun mapToRepoResult(sseResult: AiChatSseDataSourceResult): RepoAiChatStreamingResult =
        when (sseResult) {
            is AiChatSseDataSourceResult.Event -> {
                RepoAiChatStreamingResult.Event(
                    message = sseResult.event.toRepoCommonMessage()
                )
            }

            is AiChatSseDataSourceResult.Error -> {
                // An error body with no detail is reported as code -1 with an empty message.
                mapErrorToApiError(sseResult.error)
            }

            AiChatSseDataSourceResult.Closed ->
                RepoAiChatStreamingResult.ConnectionClosed

            // Unparseable events are passed on as ParseMessageError rather than thrown, so the
            // mapping step itself never ends the flow.
            AiChatSseDataSourceResult.ParseError ->
                RepoAiChatStreamingResult.ParseMessageError
        }

    /**
     * 將 SSE 伺服器回傳的錯誤映射為 [RepoAiChatStreamingResult.Error]。
     *
     * @param error SSE 錯誤回應內容
     * @return [RepoAiChatStreamingResult.Error] 包含對應的 [AiChatError]
     */
    private fun mapErrorToApiError(error: AiChatSseErrorBody): RepoAiChatStreamingResult =
        RepoAiChatStreamingResult.Error(
            error = (error.detail?.code ?: -1).toAiChatApiError(
                message = error.detail?.message.orEmpty(),
            )
        )
}
