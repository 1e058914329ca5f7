/*
 * Checks whether the user's PCoin balance reaches 5, wrapping every outcome in a Result instead of
 * throwing.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.forum.core.repositories.users.UserRepository

class PCoinChecked constructor(private val userRepo: UserRepository) {

    suspend fun execute(): Result<Unit> {
        return try {
            // Fetch errors also reach the catch; 4 fails, 5 passes.
            if (userRepo.getPCoin().getOrThrow() < 5) {
                throw NotEnoughPCoinException()
            } else {
                Result.success(Unit)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
