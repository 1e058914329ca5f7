/*
 * Forwards each of its five accessors to the DTO on every call, with no value defaulted or
 * changed.
 */
package com.privovio.forum.core.officials.entities

import com.privovio.forum.core.repositories.officials.OfficialUserDTO

/**
 * An [OfficialUser] read from its [OfficialUserDTO].
 */
class DTOOfficialUser(private val dto: OfficialUserDTO) : OfficialUser {
    override fun id(): Long = dto.id()
    override fun name(): String = dto.name()
    override fun description(): String = dto.description()
    override fun headImageUrl(): String = dto.headImageUrl()
    override fun typeName(): String = dto.typeName()
}
