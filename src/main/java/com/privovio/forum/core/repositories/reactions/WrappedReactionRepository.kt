/*
 * Implements ReactionRepository by passing each call, with the same arguments, to repo and
 * returning its result untouched. Because the class is open, a subclass can override single
 * methods and still reach the wrapped behaviour through super.
 */
package com.privovio.forum.core.repositories.reactions

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.dto.ReactionDTO

/**
 * 封裝[ReactionRepository]，所有呼叫皆委派給[repo]
 *
 * @property repo 實際處理請求的Repository
 */
open class WrappedReactionRepository(
    private val repo: ReactionRepository
) : ReactionRepository {

    override suspend fun createReaction(
        id: String,
        newReaction: ReactionType
    ): Result<Unit> {
        // A failed Result from repo is returned as is, and nothing here catches exceptions thrown
        // by repo.
        return repo.createReaction(id, newReaction)
    }

    override suspend fun deleteReaction(id: String): Result<Unit> {
        return repo.deleteReaction(id)
    }

    override suspend fun getArticleReactions(
        articleId: Long,
        reactionTypes: List<ReactionType>
    ): Pagination<ReactionDTO> {
        // The Pagination comes back exactly as repo built it, with no filtering of reactionTypes
        // here.
        return repo.getArticleReactions(articleId, reactionTypes)
    }

    override suspend fun getCommentReactions(
        commentId: String,
        reactionTypes: List<ReactionType>
    ): Pagination<ReactionDTO> {
        return repo.getCommentReactions(commentId, reactionTypes)
    }
}
