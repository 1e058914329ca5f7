/*
 * Adapts the generic SSE stream into AI chat results. connect opens the SseDataSource connection
 * with no extra headers and passes each stream item through parseSseStreamResult on the IO
 * dispatcher. Events become a parsed body or ParseError, errors become an Error with a parsed or
 * empty body, and completion becomes Closed. Connection state and disconnect are forwarded to the
 * same SseDataSource.
 */
package com.privovio.publicfeature.datacenter.datasource.aichat

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.aichat.data.AiChatSseDataSourceResult
import com.privovio.publicfeature.datacenter.datasource.aichat.data.AiChatSseErrorBody
import com.privovio.publicfeature.datacenter.datasource.aichat.data.AiChatSseEventBody
import com.privovio.publicfeature.datacenter.datasource.sse.SseDataSource
import com.privovio.publicfeature.datacenter.model.exception.SseException
import com.privovio.publicfeature.datacenter.model.sse.SseConnectionState
import com.privovio.publicfeature.datacenter.model.sse.SseStreamResult
import com.google.gson.Gson
import java.io.StringReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * AI 聊天串流訊息資料來源實作
 *
 * @property sseDataSource SSE 資料來源，用於處理串流連線
 * @property gson Gson 實例
 */
internal class AiChatStreamingMessageDataSourceImpl(
    private val sseDataSource: SseDataSource,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AiChatStreamingMessageDataSource {

    override val connectionStateFlow: StateFlow<SseConnectionState>
        get() = sseDataSource.connectionStateFlow

    override fun connect(
        url: String
    ): Flow<AiChatSseDataSourceResult> {
        // flowOn moves only the upstream work to IO, meaning the underlying connect emissions and
        // the map parsing, while the collector keeps its own context.
        return sseDataSource
            .connect(
                url = url,
                headers = emptyMap()
            )
            .map { sseResult ->
                parseSseStreamResult(sseResult)
            }
            .flowOn(dispatcherProvider.io())
    }

    override fun disconnect() {
        sseDataSource.disconnect()
    }

    /**
     * 將 SseStreamResult 轉換為 AiChatSseDataSourceResult
     */
    private fun parseSseStreamResult(sseResult: SseStreamResult): AiChatSseDataSourceResult {
        return when (sseResult) {
            is SseStreamResult.Event -> parseEventData(sseResult.sseEvent.data)
            is SseStreamResult.Error -> parseErrorException(sseResult.exception)
            SseStreamResult.Complete -> AiChatSseDataSourceResult.Closed
        }
    }

    /**
     * 嘗試將 SSE 事件資料解析為 [AiChatSseEventBody]
     *
     * @param data 事件 data 字串（JSON 格式）
     * @return 解析成功回傳 [AiChatSseDataSourceResult.Event]，失敗回傳 [AiChatSseDataSourceResult.ParseError]
     */
    private fun parseEventData(data: String): AiChatSseDataSourceResult {
        return runCatching {
            // The !! turns a null result from Gson into an exception, so it is reported as
            // ParseError rather than as an Event with a null body.
            gson.fromJson(data, AiChatSseEventBody::class.java)!!
        }.fold(
            onSuccess = { AiChatSseDataSourceResult.Event(it) },
            onFailure = { AiChatSseDataSourceResult.ParseError }
        )
    }

    /**
     * 嘗試從 SSE 錯誤例外中解析 [AiChatSseErrorBody]
     *
     * 若例外的錯誤訊息中包含結構化的錯誤資訊（接受 `Error` 或 `error` 作為 key），
     * 會嘗試將其解析為 [AiChatSseErrorBody]。若解析失敗或無法取得錯誤訊息，
     * 則回傳 code 與 message 皆為 null 的預設錯誤物件。
     *
     * @param exception SSE 連線過程中拋出的例外
     * @return [AiChatSseDataSourceResult.Error] 包含解析後的錯誤資訊或預設錯誤
     */
    private fun parseErrorException(exception: Throwable): AiChatSseDataSourceResult {
        // Fallback for any unrecoverable case, so callers always receive an Error whose Detail is
        // present but has null code and message.
        val genericError = AiChatSseDataSourceResult.Error(
            AiChatSseErrorBody(
                detail = AiChatSseErrorBody.Detail(code = null, message = null)
            )
        )

        // Only an SseException has errorMessage; any other throwable, or a null message, yields
        // the generic error.
        val sseException = exception as? SseException ?: return genericError
        val errorMessage = sseException.errorMessage ?: return genericError
        // A parse failure or a null result both fall back to genericError; a parsed body can still
        // have a null detail when neither key is present.
        val parsedBody = runCatching {
            gson.fromJson(StringReader(errorMessage), AiChatSseErrorBody::class.java)
        }.getOrNull() ?: return genericError

        return AiChatSseDataSourceResult.Error(parsedBody)
    }
}
