/*
 * Loads one page of chat history for a user in either direction, and can anchor it at the
 * timestamp of the edge message now shown. It reads that edge message under messageMutex and picks
 * the request parameter type from isFromLatest. It then calls getHistoryMessage and rethrows any
 * failure, so runCatching returns that failure as a failed Result.
 */
package com.privovio.chat.model

import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.chat.model.variable.ChatMessage
import kotlinx.coroutines.sync.withLock

/**
 * 透過 [isFromLatest] 來決定, 要抓取歷史訊息還是最新訊息
 * @param isFromLatest 根據這 flag 來向server取得往前或往後的歷史訊息, true->向前, false->向後
 * @param hasTimeLimit 根據這 flag 來決定要不要根據現有訊息的 timestamp 為基準打api
 * @param userId 要查詢的使用者 id
 * @param fetchCount 每次要拉的歷史訊息筆數
 */
suspend fun ChatRoomModel.getHistoryMessageV2(
    isFromLatest: Boolean,
    hasTimeLimit: Boolean,
    userId: Long,
    fetchCount: Int
): Result<List<ChatMessage>> = runCatching {
    if (isFromLatest) {
        // The lock is held only while reading the cached message, and the network call runs after
        // it is released.
        val oldestMessage = messageMutex.withLock {
            cachedOldestShowMessage
        }
        // Anchoring needs both the flag and a cached message, so with no shown messages yet the
        // request goes out without a timestamp even when hasTimeLimit is true.
        if (oldestMessage != null && hasTimeLimit) {
            getHistoryMessage(
                param = HistoryApiParam.FromLatest(
                    token = "",
                    userId = userId,
                    expectedReceiveMessageCountLimit = fetchCount
                ),
                timestamp = oldestMessage.timestamp,
                isOldestHistory = false
            )
        } else {
            getHistoryMessage(
                param = HistoryApiParam.FromLatest(
                    token = "",
                    userId = userId,
                    expectedReceiveMessageCountLimit = fetchCount
                )
            )
        }.getOrThrow()
    } else {
        val latestMessage = messageMutex.withLock {
            cachedLatestShowMessage
        }
        // Mirrors the branch above with FromOldest, anchored at the newest shown message and with
        // isOldestHistory set to true.
        if (latestMessage != null && hasTimeLimit) {
            getHistoryMessage(
                param = HistoryApiParam.FromOldest(
                    token = "",
                    userId = userId,
                    expectedReceiveMessageCountLimit = fetchCount
                ),
                timestamp = latestMessage.timestamp,
                isOldestHistory = true
            )
        } else {
            getHistoryMessage(
                param = HistoryApiParam.FromOldest(
                    token = "",
                    userId = userId,
                    expectedReceiveMessageCountLimit = fetchCount
                )
            )
        }.getOrThrow()
    }
}
