/*
 * Adapts a Group to SpaceDTO, using -1, empty, zero or false for absent fields. availableRoles
 * maps the group's roles through toRole afresh on every call, and myRole resolves the member's
 * role ids against that list.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.backend2.forumocean.service.api.group.v2.Group
import com.privovio.backend2.forumocean.service.api.group.v2.GroupRole
import com.privovio.forum.core.repositories.spaces.toModuleRole
import com.privovio.forum.core.repositories.spaces.toModuleSubscriptionType
import com.privovio.forum.core.spaces.entities.ConstRole
import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.Role
import com.privovio.forum.core.spaces.extensions.actualRole
import com.privovio.forum.core.spaces.extensions.toRoles

/**
 * [SpaceDTO] of a forum-ocean group; the member's role is the highest of the roles they hold, a
 * member holding none is a non-member.
 */
class Backend2SpaceDTO(private val dto: Group) : SpaceDTO {
    override fun id(): Long = dto.id ?: -1L
    override fun name(): String = dto.name.orEmpty()
    override fun description(): String = dto.description.orEmpty()
    override fun memberCount(): Int = dto.memberCount ?: 0
    override fun imageUrl(): String = dto.imageUrl.orEmpty()
    /**
     * Only an explicit true is PRIVATE; null counts as PUBLIC.
     */
    override fun joinType(): JoinType = if (dto.isPrivate == true) JoinType.PRIVATE else JoinType.PUBLIC

    override fun myRole(): Role {
        val mine = dto.myRoleIds.orEmpty().toRoles(availableRoles())
        return if (mine.isEmpty()) {
            // When toRoles yields nothing, the group's own NON_MEMBER role is preferred; if the
            // group defines none, a placeholder with id -1, an empty name and no subscription
            // stands in.
            availableRoles().firstOrNull { it.type() == Role.Type.NON_MEMBER }
                ?: ConstRole(-1, "", Role.Type.NON_MEMBER, false, Role.SubscriptionType.NONE)
        } else {
            mine.actualRole()
        }
    }

    override fun availableRoles(): List<Role> = dto.roles.orEmpty().map { it.toRole() }
    override fun isRequested(): Boolean = dto.isRequested ?: false
    override fun createdTime(): Long = dto.createTime ?: 0L

    /**
     * A role with no role type is taken as MEMBER, and one with no subscription type as NONE.
     */
    private fun GroupRole.toRole(): Role = ConstRole(
        id = id ?: -1,
        name = name.orEmpty(),
        type = role?.toModuleRole() ?: Role.Type.MEMBER,
        isDefault = isDefault ?: false,
        subscriptionType = subscriptionType?.toModuleSubscriptionType() ?: Role.SubscriptionType.NONE
    )
}
