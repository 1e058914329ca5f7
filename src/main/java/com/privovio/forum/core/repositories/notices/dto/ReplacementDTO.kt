package com.privovio.forum.core.repositories.notices.dto

import com.privovio.forum.core.notices.entities.ReplacementType

/**
 * A placeholder in a notice's content and the id (member, stock or group) that fills it.
 */
interface ReplacementDTO {
    fun key(): String
    fun replacementType(): ReplacementType
    fun value(): String
}
