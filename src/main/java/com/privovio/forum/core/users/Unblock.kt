/*
 * Lifts a block on a member by handing the call to the user repository.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

class Unblock(
    private val repo: UserRepository
) {
    suspend fun execute(memberId: Long) = repo.unblock(memberId)
}
