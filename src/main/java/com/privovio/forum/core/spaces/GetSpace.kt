/*
 * Loads one space and all of its boards into a SpaceWithBoard; a failure from either repository
 * call becomes a failed Result.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.ConstSpaceWithBoard
import com.privovio.forum.core.spaces.entities.DTOSpace
import com.privovio.forum.core.spaces.entities.Space
import com.privovio.forum.core.spaces.entities.SpaceWithBoard

class GetSpace(
    private val spaceRepo: SpaceRepository
) {
    /**
     * 取得指定 space 及其所有看板
     *
     * @param spaceId space ID
     */
    suspend fun execute(
        spaceId: Long
    ): Result<SpaceWithBoard> = runCatching {
        // Inside runCatching, getOrThrow turns a failed lookup into the returned failure, and
        // getBoards is then never called.
        val json = spaceRepo.getSpace(spaceId).getOrThrow()
        val space = DTOSpace(json)

        val boards = spaceRepo.getBoards(spaceId).getOrThrow()
        // 以查詢用的 spaceId 包裝 space
        ConstSpaceWithBoard(
            object : Space by space {
                // Every other Space method is delegated to the DTOSpace, and the boards below are
                // built on the plain DTOSpace, not on this override.
                override fun id(): Long = spaceId
            },
            boards.map { DTOBoard(it, space) }
        )
    }
}
