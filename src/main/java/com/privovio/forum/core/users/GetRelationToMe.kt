/*
 * Fetches, through the repository, each given user id's relation to me, keyed by id.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.Relation

class GetRelationToMe(
    private val repo: UserRepository
) {
    /**
     * Converting to a set drops duplicate ids before the query.
     */
    suspend fun execute(ids: List<Long>): Result<Map<Long, Relation>> =
        repo.getRelationToMe(ids.toHashSet())
}
