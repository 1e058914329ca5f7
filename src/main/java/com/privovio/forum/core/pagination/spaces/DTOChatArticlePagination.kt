/*
 * Adapts a chat-article pagination into ChatRoomMessage pages. For each page it loads, in one
 * batch, the authors of the messages and of the messages they reply to, then wraps each DTO with
 * both users. Paging progress is read from the wrapped pagination.
 */
package com.privovio.forum.core.pagination.spaces

import com.privovio.forum.core.articles.entities.ChatRoomMessage
import com.privovio.forum.core.articles.entities.DTOChatRoomMessage
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ChatArticleDTO
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

class DTOChatArticlePagination(
    private val original: Pagination<ChatArticleDTO>,
    private val getUser: GetUsers
) : Pagination<ChatRoomMessage>, Pagination.HasNextPage {
    override suspend fun next(): Result<List<ChatRoomMessage>> {
        // runCatching turns a failed source page or a failed user lookup into a failed Result for
        // the whole page.
        return runCatching {
            val originList = original.next().getOrThrow()
            // Example: a message by u1 replying to u2 contributes [u1, u2], and one without a
            // reply contributes only [u1]. Ids are not de-duplicated.
            val userIds = originList.flatMap { dto ->
                listOfNotNull(dto.authorId(), dto.replyDTO()?.authorId())
            }
            val users = getUser.execute(userIds).getOrThrow()
            // Only the main author falls back to DummyUser, and the reply author stays null when
            // it is absent or unresolved.
            originList.map { dto ->
                DTOChatRoomMessage(
                    dto,
                    users.firstOrNull { it.id() == dto.authorId() } ?: DummyUser(),
                    users.firstOrNull { it.id() == dto.replyDTO()?.authorId() }
                )
            }
        }
    }

    override fun hasNext(): Boolean {
        val page = original as? Pagination.HasNextPage
        // This throws IllegalStateException when the wrapped pagination lacks HasNextPage.
        checkNotNull(page) { "Pagination not implement HasNextPage" }
        return page.hasNext()
    }
}
