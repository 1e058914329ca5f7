/*
 * Adapts a repository ad item DTO to PersonalPageAdItem. Each getter calls the matching DTO method
 * every time, with no conversion, validation or caching.
 */
package com.privovio.forum.core.personalpagead.entities

import com.privovio.forum.core.repositories.personalpagead.dto.PersonalPageAdItemDTO

class DTOPersonalPageAdItem(
    private val dto: PersonalPageAdItemDTO
) : PersonalPageAdItem {

    override fun id(): String = dto.id()

    override fun order(): Int = dto.order()

    override fun type(): Int = dto.type()

    override fun imageUrl(): String = dto.imageUrl()

    override fun title(): String = dto.title()

    override fun content(): String = dto.content()

    override fun buttonText(): String = dto.buttonText()

    override fun linkUrl(): String = dto.linkUrl()
}
