package com.privovio.forum.core.articles

import com.privovio.forum.core.BannedException
import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 禁言檢查: fails with [BannedException] when the user is banned, or with the lookup's failure.
 */
class BannedChecked(private val userRepo: UserRepository) : Action {
    override suspend fun execute(): Result<Unit> = runCatching {
        if (userRepo.isBanned().getOrThrow()) {
            throw BannedException()
        }
    }
}
