/*
 * Wraps an OfficialChannelInfo as an OfficialUserDTO, reading its fields on each call and
 * replacing null text with an empty string.
 */
package com.privovio.forum.core.repositories.officialusers.dto

import com.privovio.backend2.forumocean.service.api.official.get.OfficialChannelInfo
import com.privovio.forum.core.repositories.officials.OfficialUserDTO

class BackendOfficialUserDTO(
    private val dto: OfficialChannelInfo
) : OfficialUserDTO {
    override fun id(): Long {
        // A null id is reported as -1L, not thrown.
        return dto.id ?: -1L
    }

    override fun name(): String {
        return dto.name.orEmpty()
    }

    override fun description(): String {
        return dto.description.orEmpty()
    }

    override fun headImageUrl(): String {
        return dto.imageUrl.orEmpty()
    }

    override fun typeName(): String {
        return dto.typeName.orEmpty()
    }
}
