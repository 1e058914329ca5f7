/*
 * Fetches a comment's reactions, filtered to the listed reaction types, and returns them as a
 * Pagination.
 */
package com.privovio.forum.core.reactions

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.reactions.DTOReactionPagination
import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.forum.core.repositories.users.UserRepository

class GetCommentReactions(private val userRepo: UserRepository,
                          private val repo: ReactionRepository) {
    suspend fun execute(commentId: String, reactionType: List<ReactionType>): Pagination<Reaction> {
        // The String comment id goes to the repository as given, and the result is wrapped with
        // the user repository in a DTOReactionPagination.
        return DTOReactionPagination(userRepo, repo.getCommentReactions(commentId, reactionType))
    }
}
