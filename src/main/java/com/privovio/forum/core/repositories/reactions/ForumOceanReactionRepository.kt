/*
 * Implements ReactionRepository directly against ForumOceanWeb. Writes go to the remote service
 * and their responses are turned into Result values by backend2ExceptionParsed. Reads return
 * Pagination objects built from a comment or article id and the requested reaction types.
 */
package com.privovio.forum.core.repositories.reactions

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.paginations.ArticleReactionsPagination
import com.privovio.forum.core.repositories.paginations.CommentReactionsPagination
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.reactions.dto.ReactionDTO

class ForumOceanReactionRepository(
    private val forumOceanWeb: ForumOceanWeb
) : ReactionRepository {
    override suspend fun createReaction(
        id: String,
        newReaction: ReactionType
    ): Result<Unit> {
        // A reaction with no backend counterpart, meaning toBackend2Type returns null, is sent as
        // a delete instead of a create, so the caller still receives that call's Result.
        val type = newReaction.toBackend2Type() ?: return deleteReaction(id)
        val response = forumOceanWeb.createReaction(id, type)
        return response.backend2ExceptionParsed()
    }

    override suspend fun deleteReaction(id: String): Result<Unit> {
        val response = forumOceanWeb.deleteReaction(id)
        return response.backend2ExceptionParsed()
    }

    override suspend fun getCommentReactions(
        commentId: String,
        reactionTypes: List<ReactionType>
    ): Pagination<ReactionDTO> {
        // The paginator is wrapped in ForumOceanFailurePagination before it is returned; the
        // article variant below does the same, keyed by a Long id instead of a String.
        return CommentReactionsPagination(forumOceanWeb, commentId, reactionTypes)
            .let(::ForumOceanFailurePagination)
    }

    override suspend fun getArticleReactions(
        articleId: Long,
        reactionTypes: List<ReactionType>
    ): Pagination<ReactionDTO> {
        return ArticleReactionsPagination(forumOceanWeb, articleId, reactionTypes)
            .let(::ForumOceanFailurePagination)
    }
}
