/*
 * Turns a pager of user ids into a pager of users. Each next() call fetches one page of ids and
 * resolves it into users through GetUsers with the same repository.
 */
package com.privovio.forum.core.repositories.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.User

class IdUserPagination(
    private val idPagination: Pagination<Long>,
    private val repo: UserRepository
) : Pagination<User> {
    override suspend fun next(): Result<List<User>> {
        return idPagination.next().mapCatching { data ->
            when {
                // An empty id page returns an empty list without calling GetUsers.
                data.isEmpty() -> emptyList<User>()
                else -> {
                    // getOrThrow rethrows a GetUsers failure, and mapCatching turns it into a
                    // failed Result for this page.
                    GetUsers(repo).execute(data).getOrThrow()
                }
            }
        }
    }
}
