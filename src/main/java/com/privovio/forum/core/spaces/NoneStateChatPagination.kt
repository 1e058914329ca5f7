/*
 * Wraps another chat-message pagination and removes reported messages from each fetched page,
 * leaving paging state to the wrapped instance.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.articles.entities.ChatRoomMessage
import com.privovio.forum.core.pagination.Pagination

/**
 * 濾掉已檢舉的訊息
 */
internal class NoneStateChatPagination(private val original: Pagination<ChatRoomMessage>) :
    Pagination<ChatRoomMessage>, Pagination.HasNextPage {
    override suspend fun next(): Result<List<ChatRoomMessage>> {
        // A failed fetch stays a failure, and a page can come back shorter or even empty after
        // filtering.
        return original.next().map { list ->
            list.filter {
                !it.isReported()
            }
        }
    }

    override fun hasNext(): Boolean {
        // Throws IllegalStateException if the wrapped pagination does not implement HasNextPage.
        return when (val needHasMore = original) {
            is Pagination.HasNextPage -> needHasMore.hasNext()
            else -> error("Pagination not implement HasNextPage")
        }
    }
}
