package com.privovio.forum.core.spaces.entities

/**
 * 看板的訊息數與最新訊息時間, to tell unread messages
 */
interface BoardReadInfo {
    fun messageCount(): Int
    fun latestMessageTime(): Long
}
