/*
 * Sends a request to join a space as a member through the repository; the reason is optional.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository

/**
 * 加入看版成為成員的申請
 */
class RequestJoin(private val spaceRepository: SpaceRepository) {
    suspend fun execute(spaceId: Long, reason: String = ""): Result<Unit> {
        return spaceRepository.requestJoin(spaceId = spaceId, reason = reason)
    }
}
