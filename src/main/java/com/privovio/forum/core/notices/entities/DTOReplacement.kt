/*
 * Forwards key, type and value to the DTO, with type taken from replacementType(); the name is
 * given separately.
 */
package com.privovio.forum.core.notices.entities

import com.privovio.forum.core.repositories.notices.dto.ReplacementDTO

class DTOReplacement(
    private val dto: ReplacementDTO,
    private val name: String
) : Replacement {
    override fun key(): String = dto.key()
    override fun type(): ReplacementType = dto.replacementType()
    override fun value(): String = dto.value()
    override fun name(): String = name
}
