/*
 * Adapts the backend permission response. A missing access flag means no access, and missing quota
 * or reset values read as zero.
 */
package com.privovio.forum.core.repositories.aichat.dto

import com.privovio.backend2.forumocean.service.api.aichat.permission.GetAiChatPermissionResponseBody

/**
 * [GetAiChatPermissionResponseBody] 的 DTO 包裝實作。
 *
 * @property response 原始後端回應物件
 */
class BackendAiChatPermissionDTO(
    private val response: GetAiChatPermissionResponseBody
) : AiChatPermissionDTO {

    override fun hasAccess(): Boolean = response.hasAccess ?: false

    /**
     * Zero here can mean either an exhausted quota or an absent value.
     */
    override fun remainingQuota(): Int = response.remainingQuota ?: 0

    override fun maxQuota(): Int = response.maxQuota ?: 0

    override fun resetAt(): Long = response.resetAt ?: 0L
}
