/*
 * Adapts a GroupMember to SpaceUserDTO; a missing member id becomes -1 and missing role ids become
 * an empty list.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.backend2.forumocean.service.api.group.v2.GroupMember

/**
 * [SpaceUserDTO] of a forum-ocean group member
 */
class Backend2SpaceUserDTO(private val dto: GroupMember) : SpaceUserDTO {
    override fun userId(): Long = dto.memberId ?: -1L
    override fun roleIds(): List<Int> = dto.roleIds.orEmpty()
}
