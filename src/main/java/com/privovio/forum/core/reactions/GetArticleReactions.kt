/*
 * Fetches an article's reactions, filtered to the listed types, and returns them as a Pagination.
 */
package com.privovio.forum.core.reactions

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.reactions.DTOReactionPagination
import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.forum.core.repositories.users.UserRepository

class GetArticleReactions(private val userRepo: UserRepository,
                          private val repo: ReactionRepository) {
    suspend fun value(articleId: Long,
                      reactionType: List<ReactionType>): Pagination<Reaction> {
        // The repository's result and the user repository are wrapped in a DTOReactionPagination,
        // and the article id stays a Long here.
        return DTOReactionPagination(userRepo, repo.getArticleReactions(articleId, reactionType))
    }
}
