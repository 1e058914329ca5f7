/*
 * Leaves a space by delegating to the space repository and returning its Result unchanged.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository

class LeaveSpace(private val spaceRepository: SpaceRepository) {
    suspend fun execute(spaceId: Long): Result<Unit> {
        return spaceRepository.leaveSpace(spaceId = spaceId)
    }
}
