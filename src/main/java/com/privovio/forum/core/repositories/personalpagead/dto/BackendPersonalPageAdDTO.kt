/*
 * Adapts a backend ad body to PersonalPageAdDTO by reading its fields on each call.
 */
package com.privovio.forum.core.repositories.personalpagead.dto

import com.privovio.backend2.forumocean.service.api.advertisement.personalpagead.PersonalPageAdResponseBody

internal class BackendPersonalPageAdDTO(private val body: PersonalPageAdResponseBody) : PersonalPageAdDTO {
    override fun id(): String = body.id

    override fun memberId(): Int = body.memberId

    /**
     * A null items list yields an empty list, and each call builds a new list of wrappers.
     */
    override fun items(): List<PersonalPageAdItemDTO> = body.items?.map {
        BackendPersonalPageAdItemDTO(it)
    }.orEmpty()
}
