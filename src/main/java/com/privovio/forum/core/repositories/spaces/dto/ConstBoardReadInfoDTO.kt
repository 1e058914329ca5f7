/*
 * Returns the message count and latest message time given at construction; the backend board
 * adapters pass zero for absent values.
 */
package com.privovio.forum.core.repositories.spaces.dto

/**
 * [BoardReadInfoDTO] with fixed values
 */
class ConstBoardReadInfoDTO(
    private val messageCount: Int,
    private val latestMessageTime: Long
) : BoardReadInfoDTO {
    override fun messageCount(): Int = messageCount
    override fun latestMessageTime(): Long = latestMessageTime
}
