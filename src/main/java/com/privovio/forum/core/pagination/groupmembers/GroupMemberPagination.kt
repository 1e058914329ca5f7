/*
 * Turns each page of member ids with group positions into users with the same positions. It loads
 * the page's users in one batch per next() call and keeps the page order.
 */
package com.privovio.forum.core.pagination.groupmembers

import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

internal class GroupMemberPagination(
    private val pagination: Pagination<Pair<Long, GroupPosition>>,
    private val userRepo: UserRepository
) : Pagination<Pair<User, GroupPosition>> {
    override suspend fun next(): Result<List<Pair<User, GroupPosition>>> = runCatching {
        pagination.next().getOrThrow().run {
            val ids = map { it.first }
            // A failed lookup gives an empty map, so every member on the page gets a DummyUser;
            // only a failed inner page makes the Result fail.
            val users = GetUsers(userRepo).execute(ids)
                .getOrNull()?.associateBy { it.id() } ?: emptyMap()
            // Members whose user could not be loaded get a placeholder user
            map {
                (users[it.first] ?: DummyUser()) to it.second
            }
        }
    }
}
