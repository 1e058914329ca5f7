/*
 * Turns each page of voter DTOs into ConstVoter entities by fetching the users those DTOs name
 * through GetUsers and the user repository. A failed page from the wrapped pagination is returned
 * unchanged, and a failed or throwing lookup becomes a failed result.
 */
package com.privovio.forum.core.pagination.poll

import com.privovio.forum.core.articles.entities.poll.voter.ConstVoter
import com.privovio.forum.core.articles.entities.poll.voter.Voter
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.poll.voter.VoterDTO
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers

/**
 * Article voter pagination
 *
 */
internal class DTOArticleVoterPagination(
    private val original: Pagination<VoterDTO>,
    private val userRepository: UserRepository
) : Pagination<Voter> {

    override suspend fun next(): Result<List<Voter>> {
        // The non-local return exits next with the wrapped failure, so no user lookup runs for a
        // failed page.
        val dtoList = original.next().fold(
            onSuccess = { it },
            onFailure = { return Result.failure(it) }
        )
        return Result.runCatching {
            // A failed user lookup yields a failed page
            GetUsers(userRepository).execute(dtoList.map(VoterDTO::voter))
                .map { users -> users.map(::ConstVoter) }
                .getOrThrow()
        }
    }
}
