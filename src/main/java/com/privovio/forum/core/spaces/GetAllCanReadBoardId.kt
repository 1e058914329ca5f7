/*
 * Asks the repository for the ids of readable boards; chatrooms are left out unless the caller
 * passes false.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository

class GetAllCanReadBoardId(
    private val spaceRepo: SpaceRepository
) {

    suspend fun execute(excludeChatroom : Boolean = true): Result<List<Long>> =
        spaceRepo.getAllCanReadBoardId(excludeChatroom)
}
