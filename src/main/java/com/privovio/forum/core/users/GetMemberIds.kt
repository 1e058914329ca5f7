/*
 * Deduplicates channel ids into a hash set, then returns the repository's map for them.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

class GetMemberIds(
  private val userRepo: UserRepository
) {


  suspend fun execute(channelIds: List<Long>): Result<Map<Long, Long>> = userRepo.getMemberIds(channelIds.toHashSet())
}
