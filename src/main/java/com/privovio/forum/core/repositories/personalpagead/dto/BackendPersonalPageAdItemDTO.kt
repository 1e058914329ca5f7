/*
 * Adapts one backend ad item body to PersonalPageAdItemDTO, with each accessor reading the wrapped
 * field on every call.
 */
package com.privovio.forum.core.repositories.personalpagead.dto

import com.privovio.backend2.forumocean.service.api.advertisement.personalpagead.PersonalPageAdItemResponseBody

internal class BackendPersonalPageAdItemDTO(private val body: PersonalPageAdItemResponseBody) : PersonalPageAdItemDTO {
    override fun id(): String = body.id

    /**
     * order and type pass through as raw Ints, with no range check or sorting here.
     */
    override fun order(): Int = body.order

    override fun type(): Int = body.type

    override fun imageUrl(): String = body.imageUrl

    override fun title(): String = body.title

    override fun content(): String = body.content

    override fun buttonText(): String = body.buttonText

    override fun linkUrl(): String = body.linkUrl
}
