/*
 * Dismisses a space by passing its id unchanged to the repository and returning its result.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository

class DismissSpace(
    private val spaceRepository: SpaceRepository
) {

    suspend fun execute(
        spaceId: Long
    ) = spaceRepository.dismissSpace(
        spaceId = spaceId
    )
}
