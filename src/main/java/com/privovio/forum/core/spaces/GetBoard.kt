/*
 * Loads a board, then its owning space, and combines them into a DTOBoard exposed as a Board whose
 * id is pinned to the requested one.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.DTOSpace

class GetBoard(
    private val spaceRepository: SpaceRepository
) {

    suspend fun execute(
        boardId: Long
    ): Result<Board> {

        val boardResult = spaceRepository.getBoard(
            boardId = boardId
        )

        return boardResult.mapCatching { board ->
            val space = spaceRepository.getSpace(board.spaceId()).getOrThrow()

            val dtoBoard = DTOBoard(
                board,
                DTOSpace(entity = space)
            )

            // Reports the requested board id while delegating everything else
            return@mapCatching object : Board by dtoBoard {
                override fun id(): Long = boardId
            }
        }
    }
}
