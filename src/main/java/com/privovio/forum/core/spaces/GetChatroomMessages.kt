/*
 * Returns a page of a board's chat-room messages. The repository's raw messages for the board,
 * direction and optional start weight are wrapped in DTOChatArticlePagination together with
 * GetUsers, then in NoneStateChatPagination.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.articles.entities.ChatRoomMessage
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.spaces.DTOChatArticlePagination
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.users.GetUsers

class GetChatroomMessages(
    private val articleRepo: ArticleRepository,
    private val getUsers: GetUsers
) {

    /**
     * A null startWeight, the default, is forwarded as is to getMessages.
     */
    suspend fun execute(
        boardId: Long,
        oldToNew: Boolean,
        startWeight: Long? = null
    ): Pagination<ChatRoomMessage> =
        articleRepo.getMessages(boardId, oldToNew, startWeight)
            .let { DTOChatArticlePagination(it, getUsers) }
            .let { NoneStateChatPagination(it) }
}
