package com.privovio.publicfeature.datacenter.repository.minevel

import kotlin.Result

interface MinevelRepository {
    val cMoneyAppId: Int
    val cMoneyClientId: String
    /**
     * Each key maps to itself, so callers can test membership by key.
     */
    suspend fun getFilterEventList(): Result<Map<String, String>>

    var userId: String

    /**
     * 取得指定事件的上次上報時間
     *
     * @param eventKey 事件鍵值
     * @return 最後一次上報時間（毫秒時間戳），如果從未上報則返回 null
     */
    fun getLastEventTime(eventKey: String): Long?

    /**
     * 更新事件上報時間（將事件標記為上報時間）
     *
     * @param eventKey 事件鍵值
     * @param currentTime 時間戳
     */
    fun updateEventTime(eventKey: String, currentTime: Long)
}
