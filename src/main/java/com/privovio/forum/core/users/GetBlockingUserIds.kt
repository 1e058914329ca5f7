/*
 * Returns the Result of UserRepository.getBlockingIds unchanged, without taking a member id
 * argument.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 取得使用者封鎖名單ids
 */
class GetBlockingUserIds(
    private val userRepo: UserRepository
) {
    suspend fun execute(): Result<List<Long>> {
        return userRepo.getBlockingIds()
    }
}
