/*
 * Presents an AiChatPermissionDTO as AiChatPermission by delegating each access and quota getter
 * to the DTO, with no checks or conversion in between.
 */
package com.privovio.forum.core.aichat.entities

import com.privovio.forum.core.repositories.aichat.dto.AiChatPermissionDTO

internal class DTOAiChatPermission(private val dto: AiChatPermissionDTO) : AiChatPermission {
    override val hasAccess: Boolean get() = dto.hasAccess()
    override val remainingQuota: Int get() = dto.remainingQuota()
    override val maxQuota: Int get() = dto.maxQuota()
    override val resetAt: Long get() = dto.resetAt()
}
