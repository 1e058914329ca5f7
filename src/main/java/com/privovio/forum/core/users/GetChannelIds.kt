/*
 * Looks up each member's channel id, which may be null, through UserRepository.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 取得 memberId 對應的 channelId
 */
class GetChannelIds(
    private val userRepository: UserRepository
) {
    suspend fun execute(memberIds: List<Long>): Result<Map<Long, Long?>> {
        // Duplicate ids collapse in the set, so each one is queried once.
        return userRepository.getChannelIds(memberIds.toHashSet())
    }
}
