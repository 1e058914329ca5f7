/*
 * Adapts one backend notify mapping to ReplacementDTO and reads the mapping on each call. A null
 * key or value reads as an empty string.
 */
package com.privovio.forum.core.repositories.notices.dto

import com.privovio.backend2.forumocean.service.api.notify.get.GetNotifyResponseBody
import com.privovio.forum.core.notices.entities.ReplacementType

/**
 * A notice's placeholder read from the backend mapping; an unknown type is NONE.
 */
class BackendReplacementDTO(private val dto: GetNotifyResponseBody.Mapping) : ReplacementDTO {
    override fun key(): String = dto.key.orEmpty()

    /**
     * Only these exact lowercase strings are recognized; for example, "Member" and null both give
     * NONE.
     */
    override fun replacementType(): ReplacementType = when (dto.type) {
        "member" -> ReplacementType.MEMBER
        "stock" -> ReplacementType.STOCK
        "group" -> ReplacementType.GROUP
        else -> ReplacementType.NONE
    }

    override fun value(): String = dto.value.orEmpty()
}
