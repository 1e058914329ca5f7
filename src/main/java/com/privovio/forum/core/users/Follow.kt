/*
 * Follows one member or a list of members, with each overload delegating to the matching
 * UserRepository.follow call.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 追蹤使用者
 */
class Follow(
    private val repo: UserRepository
) {
    suspend fun execute(memberId: Long): Result<Unit> {
        return repo.follow(memberId)
    }

    suspend fun execute(memberIds: List<Long>): Result<Unit> {
        return repo.follow(memberIds)
    }
}
