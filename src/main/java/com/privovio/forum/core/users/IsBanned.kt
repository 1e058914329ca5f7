/*
 * Returns the repository's ban status result as it is.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

class IsBanned(private val userRepo: UserRepository) {
    suspend fun execute(): Result<Boolean> = userRepo.isBanned()
}
