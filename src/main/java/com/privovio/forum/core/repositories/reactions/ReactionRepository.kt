/*
 * Adds or removes a reaction on a target named by a String id, and pages the reactions of the
 * given types on a comment or an article. Comments are addressed by a String id and articles by a
 * Long id.
 */
package com.privovio.forum.core.repositories.reactions

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.dto.ReactionDTO

interface ReactionRepository {
    suspend fun createReaction(
        id: String,
        newReaction: ReactionType
    ) : Result<Unit>

    suspend fun deleteReaction(id: String) : Result<Unit>

    suspend fun getCommentReactions(
        commentId: String,
        reactionTypes: List<ReactionType>
    ) : Pagination<ReactionDTO>

    suspend fun getArticleReactions(
        articleId: Long,
        reactionTypes: List<ReactionType>
    ) : Pagination<ReactionDTO>
}
