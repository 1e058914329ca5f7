package com.privovio.backend2.chat.service.api.report.request

/**
 * A member's report of message [messageId] by [userId] in room [roomId].
 */
data class ReportRequestBody(
    val roomId: Long,
    val messageId: Long,
    val userId: Long,
    val reason: String
)
