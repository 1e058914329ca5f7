/*
 * Deletes a board of a space, passing both ids unchanged to the repository and returning its
 * result.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository

class DeleteBoard(
    private val spaceRepository: SpaceRepository
) {

    suspend fun execute(
        spaceId: Long,
        boardId: Long
    ) = spaceRepository.deleteBoard(
        spaceId = spaceId,
        boardId = boardId
    )

}
