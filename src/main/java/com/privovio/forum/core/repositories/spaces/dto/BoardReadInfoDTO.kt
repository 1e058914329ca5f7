/*
 * ConstBoardReadInfoDTO implements it; the backend board adapters fill absent values with zero.
 */
package com.privovio.forum.core.repositories.spaces.dto

/**
 * 看板的訊息數與最新訊息時間
 */
interface BoardReadInfoDTO {
    fun messageCount(): Int
    fun latestMessageTime(): Long
}
