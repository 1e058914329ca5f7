package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.Role

/**
 * Use case for create new board.
 */
class CreateBoard(
    private val spaceRepository: SpaceRepository,
    private val getBoard: GetBoard
) {
    /**
     * Create new board.
     * @param spaceId The specified space id which the board should contains in.
     * @param name The name of the specified board.
     * @param roles The available roles which can assign to the board.
     * @param isChatRoom Whether the new board is a chat room.
     * @return The success with new board or failure.
     */
    suspend fun execute(
        spaceId: Long,
        name: String,
        roles: List<Role>,
        isChatRoom:Boolean = false
    ): Result<Board> {
        // Creation returns only the new board id, so the board is then fetched by that id. If the
        // fetch fails, the result is a failure even though the board already exists.
        return spaceRepository.createBoard(spaceId, isChatRoom, name, roles)
            .mapCatching { newBoardId ->
                getBoard.execute(newBoardId).getOrThrow()
            }
    }
}
