/*
 * Adds one reaction of the given type to an article.
 */
package com.privovio.forum.core.reactions

import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.ReactionRepository

class ReactToArticle(private val repo: ReactionRepository) {
    suspend fun execute(articleId: Long, reactionType: ReactionType): Result<Unit> {
        // The Long id becomes decimal text, so 42 is sent as "42", and the repository's Result is
        // returned unchanged.
        return repo.createReaction(articleId.toString(), reactionType)
    }
}
