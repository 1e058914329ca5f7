/*
 * Creates a space through the repository, then reloads it through GetSpace so the caller gets the
 * full Space.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.Space

class CreateSpace(
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {

    suspend fun execute(
        name: String,
        imageUrl: String,
        desc: String,
        joinType: JoinType
    ): Result<Space> = spaceRepository.createSpace(
        name,
        imageUrl,
        desc,
        joinType
    ).mapCatching {
        // If the reload fails, the whole Result fails, even though the space was already created.
        val response = getSpace.execute(it).getOrThrow()
        response.space()
    }
}
