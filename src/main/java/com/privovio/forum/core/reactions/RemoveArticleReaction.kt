/*
 * Removes a reaction from an article.
 */
package com.privovio.forum.core.reactions

import com.privovio.forum.core.repositories.reactions.ReactionRepository

class RemoveArticleReaction(private val reactionRepo: ReactionRepository) {
    suspend fun execute(articleId: Long): Result<Unit> {
        // Only the id, as decimal text, reaches deleteReaction, and no reaction type is passed.
        return reactionRepo.deleteReaction(articleId.toString())
    }
}
