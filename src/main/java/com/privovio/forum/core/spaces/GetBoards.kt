/*
 * Loads a space's boards and pairs each one with that space's entity.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.Board

class GetBoards(
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {

    suspend fun execute(spaceId: Long): Result<List<Board>> =
        spaceRepository.getBoards(spaceId)
            .mapCatching {
                // This runs inside mapCatching, only after getBoards succeeded, so a failed
                // GetSpace lookup turns the whole result into a failure instead of throwing.
                val board = getSpace.execute(spaceId).getOrThrow()

                it.map { DTOBoard(it, board.space()) }
            }
}
