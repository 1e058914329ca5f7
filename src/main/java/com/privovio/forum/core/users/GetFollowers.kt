/*
 * Builds a Pagination of follower Users for a member: UserRepository.getFollowerIds supplies the
 * follower ids, and IdUserPagination, given the same repository, turns those ids into pages.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.users.IdUserPagination
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.User

/**
 * 取得追蹤者
 */
class GetFollowers(
    private val repo: UserRepository
) {
    suspend fun execute(memberId: Long): Pagination<User> {
        return IdUserPagination(
            repo.getFollowerIds(memberId),
            repo
        )
    }
}
