/*
 * Maps each page of user ids to user accounts through a batch lookup, building a new GetUsers on
 * the repository for every page; a lookup failure fails the page.
 */
package com.privovio.forum.core.pagination.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.User

class UserPagination(
    private val userId: Pagination<Long>,
    private val userRepo: UserRepository
) : Pagination<User> {
    override suspend fun next(): Result<List<User>> {
        return userId.next()
            .mapCatching { userIds ->
                if (userIds.isEmpty()) return@mapCatching emptyList()

                GetUsers(repo = userRepo)
                    .execute(userIds)
                    .getOrThrow()
            }
    }
}
