/*
 * Returns the Result of UserRepository.getBlockingMeIds unchanged; it takes no member id, so the
 * repository decides whose list.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 取得使用者被封鎖名單ids
 */
class GetBlockingMeUserIds(
    private val userRepo: UserRepository
) {
    suspend fun execute(): Result<List<Long>> {
        return userRepo.getBlockingMeIds()
    }
}
