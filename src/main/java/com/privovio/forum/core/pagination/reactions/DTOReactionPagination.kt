/*
 * Turns each page of reaction DTOs from the wrapped pagination into Reaction entities. All of a
 * page's authors are fetched in one GetUsers call, and each DTO is paired with its author by id.
 */
package com.privovio.forum.core.pagination.reactions

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.forum.core.reactions.entities.ReactionImpl
import com.privovio.forum.core.repositories.reactions.dto.ReactionDTO
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

class DTOReactionPagination(
    private val userRepo: UserRepository,
    private val original: Pagination<ReactionDTO>
) : Pagination<Reaction> {
    override suspend fun next(): Result<List<Reaction>> {
        val ori = original.next()
        // If the wrapped page failed, mapCatching returns that failure untouched, and an exception
        // thrown while building entities becomes a failed Result.
        return ori.mapCatching { originList ->
            // A failed user lookup is not fatal; authors then fall back to DummyUser
            val users = GetUsers(userRepo).execute(originList.map { it.authorId() }).getOrNull().orEmpty()
            // Each DTO scans the whole user list, and when ids repeat the first match wins.
            originList.map { dto -> ReactionImpl(dto, users.firstOrNull { it.id() == dto.authorId() } ?: DummyUser()) }
        }
    }
}
