/*
 * Works out a member's single effective role in a space. The repository gives the member's role
 * ids, which are matched against the space's available roles from GetSpace and then reduced by
 * actualRole(). A failure from either lookup comes back as a failed Result.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.Role
import com.privovio.forum.core.spaces.extensions.actualRole

class GetSpaceMemberRole(
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace,
) {
    suspend fun execute(spaceId: Long, memberId: Long): Result<Role> {
        val result = spaceRepository.getSpaceMemberRoleIds(
            spaceId,
            memberId
        )
        return result.fold(
            onSuccess = {
                runCatching {
                    val mapRoleIds = it
                    val roles = getSpace.execute(spaceId).getOrThrow().space().availableRoles().associateBy {
                        it.id()
                    }
                    // Ids with no matching available role are dropped rather than failing the
                    // call.
                    val actualRoles = mapRoleIds.mapNotNull { roleId ->
                        roles[roleId.toInt()]
                    }
                    actualRoles.actualRole()
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
