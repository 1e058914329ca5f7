/*
 * Adapts GroupAdmins to AdminDTO: missing managers become an empty list and a missing president
 * becomes -1.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.backend2.forumocean.service.api.group.v2.GroupAdmins

/**
 * [AdminDTO] of a forum-ocean group
 */
class Backend2AdminDTO(private val dto: GroupAdmins) : AdminDTO {
    override fun managers(): List<Long> = dto.managers.orEmpty()
    override fun president(): Long = dto.president ?: -1L
}
