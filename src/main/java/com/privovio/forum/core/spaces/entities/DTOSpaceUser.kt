package com.privovio.forum.core.spaces.entities

import com.privovio.forum.core.repositories.spaces.dto.SpaceUserDTO
import com.privovio.forum.core.spaces.extensions.actualRole
import com.privovio.forum.core.spaces.extensions.toRoles
import com.privovio.forum.core.users.entities.User

/**
 * 以 [SpaceUserDTO] 實做 [SpaceUser]: the member's highest role among the space's roles
 */
class DTOSpaceUser(
    private val user: User,
    private val dto: SpaceUserDTO,
    private val availableRoles: List<Role>
) : SpaceUser {
    override fun user(): User = user
    override fun role(): Role = dto.roleIds().toRoles(availableRoles).actualRole()
}
