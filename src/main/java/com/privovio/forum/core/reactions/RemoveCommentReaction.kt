/*
 * Removes a reaction from a comment by passing its id unchanged to deleteReaction.
 */
package com.privovio.forum.core.reactions

import com.privovio.forum.core.repositories.reactions.ReactionRepository

class RemoveCommentReaction(private val reactionRepo: ReactionRepository) {
    suspend fun execute(commentId: String): Result<Unit> {
        return reactionRepo.deleteReaction(commentId)
    }
}
