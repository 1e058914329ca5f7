package com.privovio.backend2.chat.service.api.gethistorymessage.request

/**
 * Which page of a room's history to read: [FromLatest] walks back from the newest message (or from
 * the given time), [FromOldest] forward from the oldest (or from the given time).
 *
 * @property token the paging token the server handed back, empty for the first page
 * @property userId the member reading
 * @property expectedReceiveMessageCountLimit at most this many messages
 */
sealed class HistoryApiParam(
    open val token: String,
    open val userId: Long,
    open val expectedReceiveMessageCountLimit: Int,
    /** The value of the "direction" query parameter. */
    val direction: String
) {
    data class FromLatest(
        override val token: String,
        override val userId: Long,
        override val expectedReceiveMessageCountLimit: Int
    ) : HistoryApiParam(token, userId, expectedReceiveMessageCountLimit, "FromLatest")

    data class FromOldest(
        override val token: String,
        override val userId: Long,
        override val expectedReceiveMessageCountLimit: Int
    ) : HistoryApiParam(token, userId, expectedReceiveMessageCountLimit, "FromOldest")
}
