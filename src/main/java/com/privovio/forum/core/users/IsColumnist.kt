/*
 * Tells whether a member is a columnist.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

class IsColumnist(
    private val userRepo: UserRepository
) {
    /**
     * A failed lookup stays failed; otherwise this yields whether memberId is in the list.
     */
    suspend fun execute(memberId: Long): Result<Boolean> = userRepo.getColumnistIds()
        .mapCatching { it.contains(memberId) }
}
