/*
 * Adapts a PendingRequest to JoinRequestDTO; a missing member id becomes -1 and a missing reason
 * becomes empty.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.backend2.forumocean.service.api.group.v2.PendingRequest

/**
 * [JoinRequestDTO] of a forum-ocean pending request
 */
class Backend2JoinRequestDTO(private val dto: PendingRequest) : JoinRequestDTO {
    override fun userId(): Long = dto.memberId ?: -1L
    override fun reason(): String = dto.applyReason.orEmpty()
}
