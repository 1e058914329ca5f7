/*
 * Turns each page of user ids paired with strings into loaded users paired with the same strings,
 * with one batch lookup per next() call, keeping the page order.
 */
package com.privovio.forum.core.pagination.groupmembers

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

internal class ReviewingPagination(
    private val original: Pagination<Pair<Long, String>>,
    private val userRepo: UserRepository
) : Pagination<Pair<User, String>> {

    override suspend fun next(): Result<List<Pair<User, String>>> = runCatching {
        // An error from the wrapped page is rethrown here and caught by runCatching, so the whole
        // call returns a failure.
        val list = original.next().getOrThrow()
        val users = GetUsers(userRepo)
            .execute(list.map { it.first })
            .getOrNull()?.associateBy { it.id() }
        // Entries whose user could not be loaded get a placeholder user
        list.map {
            (users?.get(it.first) ?: DummyUser()) to it.second
        }
    }
}
