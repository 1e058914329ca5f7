/*
 * Adds one reaction of the given type to a comment.
 */
package com.privovio.forum.core.reactions

import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.ReactionRepository

class ReactToComment(private val repo: ReactionRepository) {
    suspend fun execute(commentId: String, reactionType: ReactionType): Result<Unit> {
        // The String id goes as is to the same createReaction call that articles use.
        return repo.createReaction(commentId, reactionType)
    }
}
