/*
 * Returns the message count and latest message time given at construction, unchanged, as a
 * BoardReadInfo.
 */
package com.privovio.forum.core.spaces.entities

/**
 * [BoardReadInfo] with fixed values
 */
class ConstBoardReadInfo(
    private val messageCount: Int,
    private val latestMessageTime: Long
) : BoardReadInfo {
    override fun messageCount(): Int = messageCount
    override fun latestMessageTime(): Long = latestMessageTime
}
