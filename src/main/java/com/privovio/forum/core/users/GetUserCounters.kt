/*
 * Loads counters for the given members and indexes them by user id.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.UserCounters

class GetUserCounters(private val userRepo: UserRepository) {
    suspend fun execute(memberIds: List<Long>): Result<Map<Long, UserCounters>> =
        userRepo.getUserCounters(memberIds.toHashSet()).mapCatching { list ->
            list.associateBy { it.userId() }
        }
}
