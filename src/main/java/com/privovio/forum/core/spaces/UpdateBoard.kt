/*
 * Updates a board's name and read roles, and sends back as post roles only the member-type roles
 * the board already has.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.Role

/**
 * 修改看板
 */
class UpdateBoard(
    private val spaceRepository: SpaceRepository,
    private val getBoard: GetBoard
) {

    suspend fun execute(
        boardId: Long,
        name: String,
        canReadRoles: List<Role>,
    ): Result<Unit> = runCatching {
        // A failed load throws here, runCatching returns that as the failure, and updateBoard is
        // then skipped.
        val board = getBoard.execute(boardId).getOrThrow()
        val canPostRoles = board.availableRoles()
            .filter { it.type() == Role.Type.MEMBER }
        spaceRepository.updateBoard(
            boardId,
            name,
            canPostRoles,
            canReadRoles
        ).getOrThrow()
    }
}
