package com.privovio.publicfeature.datacenter.datasource.aichat.data

/**
 * AI 聊天 SSE 資料來源結果
 */
sealed class AiChatSseDataSourceResult {
    /**
     * 成功接收到 SSE 事件，並成功解析為 [AiChatSseEventBody]
     */
    data class Event(
        val event: AiChatSseEventBody
    ) : AiChatSseDataSourceResult()

    /**
     * SSE 連線發生錯誤
     */
    data class Error(
        val error: AiChatSseErrorBody
    ) : AiChatSseDataSourceResult()

    /** SSE 連線關閉 */
    data object Closed : AiChatSseDataSourceResult()

    /**
     * 成功接收到 SSE 事件，但事件 body JSON 解析失敗
     */
    data object ParseError : AiChatSseDataSourceResult()
}
