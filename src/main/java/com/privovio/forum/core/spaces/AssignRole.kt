package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.Role

/**
 * 指定某個人所屬的看板/聊天室的角色
 * @param spaceRepository Access board data from backend
 * @param getSpace getter to get specified Board info.
 */
class AssignRole(
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {
    /**
     * 指定身分在看板中
     * @param spaceId id of specified board
     * @param memberId id of specified member
     * @param targetRoleType type of specified role
     * @return success with current assigned role or failure
     */
    suspend fun execute(
        spaceId: Long,
        memberId: Long,
        targetRoleType: Role.Type
    ): Result<Role> {
        return runCatching {
            val board = getSpace.execute(spaceId).getOrThrow()
            val userDefineRoleIds = spaceRepository.getSpaceMemberRoleIds(spaceId, memberId)
                .getOrThrow()
                .toMutableList()
            // The role must be one of the board's available roles; otherwise the whole call fails.
            val target = board.space().availableRoles().find { it.type() == targetRoleType }
                ?: throw Exception("Role no available: ${targetRoleType.name}")
            // Need call api to assign role.
            if (userDefineRoleIds.contains(target.id()).not()) {
                // The full list of role ids is sent, with the new id appended, so the member's
                // existing role ids go along with it.
                userDefineRoleIds.add(target.id())
                spaceRepository.assignRole(
                    spaceId = spaceId,
                    memberId = memberId,
                    roleIds = userDefineRoleIds
                ).getOrThrow()
            }
            // When the member already holds the role, no call is made and the same role is still
            // returned as success.
            target
        }
    }

    /**
     * 移除指定身分在看板中
     * @param spaceId id of specified board
     * @param memberId id of specified member
     * @param targetRoleType type of specified role
     * @return success with current assigned role or failure
     */
    suspend fun remove(
        spaceId: Long,
        memberId: Long,
        targetRoleType: Role.Type
    ): Result<Role?> {
        return runCatching {
            val board = getSpace.execute(spaceId).getOrThrow()
            val usersRoleIds = spaceRepository.getSpaceMemberRoleIds(spaceId, memberId)
                .getOrThrow()
                .toMutableList()
            val availableRoles = board.space().availableRoles()
            val targetRole = availableRoles.find { it.type() == targetRoleType }
                ?: throw Exception("Role type ${targetRoleType.name} is not available in space $spaceId")
            // Unlike execute, removing a role the member does not hold is a failure rather than a
            // no-op.
            if (usersRoleIds.contains(targetRole.id()).not()) {
                throw Exception("User $memberId does not have role ${targetRoleType.name} in space $spaceId")
            }
            // Remove the target role.
            usersRoleIds.remove(targetRole.id())
            // Call api to assign role.
            spaceRepository.assignRole(
                spaceId = spaceId,
                memberId = memberId,
                roleIds = usersRoleIds
            ).getOrThrow()
            // Check is there role after removing.
            if (usersRoleIds.isNotEmpty()) {
                // Only the first remaining id is looked up. If it is not an available role, the
                // call fails even though the removal was already sent.
                val remainingRoleId = usersRoleIds.first()
                availableRoles.find { it.id() == remainingRoleId }
                    ?: throw Exception("Remaining role with id $remainingRoleId is not available in space $spaceId")
            } else {
                // Null means the member holds no roles after removal.
                null
            }
        }
    }
}
