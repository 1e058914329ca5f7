/*
 * Returns a space's managers, then its president, each paired with their role in that space. The
 * repository's manager record supplies the ids, GetUsers resolves them in one call, and
 * GetSpaceMemberRole runs once per id. A repository failure is passed through, and any later
 * getOrThrow failure inside runCatching fails the whole result instead of giving a partial list.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.ConstSpaceUser
import com.privovio.forum.core.spaces.entities.SpaceUser
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.ConstUser

class GetSpaceManagers(
    private val spaceRepository: SpaceRepository,
    private val getUsers: GetUsers,
    private val getSpaceMemberRole: GetSpaceMemberRole,
) {
    suspend fun execute(spaceId: Long): Result<List<SpaceUser>> {
        val result = spaceRepository.getSpaceManagers(spaceId = spaceId)
        return result.fold(
            onSuccess = { dtoSpaceManager ->
                runCatching {
                    val userIds = dtoSpaceManager.managers() + dtoSpaceManager.president()
                    getUsers.execute(userIds).getOrThrow()
                        .associateBy { it.id() }
                        .let { mapUsers ->
                            userIds.map {
                                // A user the lookup did not return still gets an entry, as a
                                // ConstUser built from the bare id.
                                val user = mapUsers[it] ?: ConstUser(it)
                                val spaceMemberRole = getSpaceMemberRole.execute(spaceId, it).getOrThrow()
                                ConstSpaceUser(
                                    user = user,
                                    spaceRole = spaceMemberRole
                                )
                            }

                        }
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
