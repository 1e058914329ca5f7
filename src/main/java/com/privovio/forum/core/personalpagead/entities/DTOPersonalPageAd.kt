/*
 * Adapts a repository ad DTO to PersonalPageAd by forwarding each getter to it.
 */
package com.privovio.forum.core.personalpagead.entities

import com.privovio.forum.core.repositories.personalpagead.dto.PersonalPageAdDTO

class DTOPersonalPageAd(
    private val dto: PersonalPageAdDTO
) : PersonalPageAd {

    override fun id(): String = dto.id()

    override fun memberId(): Int = dto.memberId()

    /**
     * Builds new item wrappers on every call.
     */
    override fun items(): List<PersonalPageAdItem> = dto.items().map {
        DTOPersonalPageAdItem(it)
    }
}
