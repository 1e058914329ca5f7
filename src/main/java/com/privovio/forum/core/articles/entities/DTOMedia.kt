package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.MediaDTO

/**
 * An implementation of [Media] that use [MediaDTO] as data source.
 */
class DTOMedia(private val media: MediaDTO) : Media {

    /**
     * Every getter reads the wrapped MediaDTO on each call, so values follow that DTO.
     */
    override fun contentType(): MediaType = media.contentType()

    override fun url(): String = media.url()

    override fun fileName(): String? = media.fileName()

    override fun fileSize(): Long? = media.fileSize()
}
