/*
 * Updates a space's name, description, image URL and join type in one repository call and returns
 * that call's Result unchanged.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.JoinType

class UpdateSpace(
    private val spaceRepo: SpaceRepository
) {

    suspend fun execute(
        spaceId: Long,
        name: String,
        desc : String,
        imageUrl : String,
        joinType: JoinType,
    ): Result<Unit> = spaceRepo.updateSpace(
        spaceId, name, desc, imageUrl, joinType
    )
}
