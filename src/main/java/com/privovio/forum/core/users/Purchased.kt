/*
 * Passes straight through to the user repository's purchased query, with no arguments.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

class Purchased(private val userRepo: UserRepository) {
    suspend fun execute() = userRepo.purchased()
}
