/*
 * Returns the ids a member follows, passing the member id unchanged to
 * UserRepository.getFollowingIds.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 取得使用者追蹤名單ids
 */
class GetFollowingUserIds(
    private val repo: UserRepository
) {
    suspend fun execute(memberId: Long): Result<List<Long>> {
        return repo.getFollowingIds(memberId)
    }
}
