/*
 * Adapts a backend AdvertisementBody to AdvertisementDTO, reading a field on each call: title
 * becomes the main title, content the subtitle and redirectLink the redirect URL.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.AdvertisementBody

internal class Backend2AdvertisementDTO(
    private val body: AdvertisementBody
): AdvertisementDTO {

    override fun id(): String {
        return body.id
    }

    override fun mainTitle(): String {
        return body.title
    }

    override fun subTitle(): String {
        return body.content
    }

    override fun ctaText(): String {
        return body.ctaText
    }

    override fun redirectUrl(): String {
        return body.redirectLink
    }

}
