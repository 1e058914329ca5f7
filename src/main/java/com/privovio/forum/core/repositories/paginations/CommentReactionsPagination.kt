package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.toBackend2Type
import com.privovio.forum.core.repositories.reactions.dto.Backend2ReactionDTO
import com.privovio.forum.core.repositories.reactions.dto.ReactionDTO

class CommentReactionsPagination(
    private val service: ForumOceanWeb,
    private val commentId: String,
    private val reactionType: List<ReactionType>,
    private val pageSize: Int = 20
) : Pagination<ReactionDTO> {

    private var fetched = 0

    override suspend fun next(): Result<List<ReactionDTO>> {
        val typeList = reactionType.mapNotNull { it.toBackend2Type() }
        val result = service.getReactionDetailV2(
            id = commentId,
            type = typeList,
            startIndex = fetched,
            items = pageSize
        )
        return result.mapCatching { response ->
            val list = response.memberEmojis.orEmpty()
            // startIndex is the count of items received so far, not a page number. After two full
            // pages of 20 it sends 40. A failure leaves the count unchanged.
            this.fetched += list.size
            list.map(::Backend2ReactionDTO)
        }
    }
}
