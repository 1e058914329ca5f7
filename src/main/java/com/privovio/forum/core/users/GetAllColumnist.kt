/*
 * Fetches the columnist member ids from UserRepository.getColumnistIds and returns its Result as
 * is.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 取得所有專欄作家ids
 */
class GetAllColumnist(
    private val userRepo: UserRepository
) {
    suspend fun execute(): Result<List<Long>> {
        return userRepo.getColumnistIds()
    }
}
