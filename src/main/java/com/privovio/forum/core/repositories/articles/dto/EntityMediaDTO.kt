/*
 * Adapts a Media entity to MediaDTO by reading each value from the wrapped entity on every call.
 * The nullable file name and size pass through exactly as the entity gives them.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.MediaType

class EntityMediaDTO(private val media: Media) : MediaDTO {
    override fun contentType(): MediaType {
        return media.contentType()
    }

    override fun url(): String {
        return media.url()
    }

    override fun fileName(): String? {
        return media.fileName()
    }

    override fun fileSize(): Long? {
        return media.fileSize()
    }
}
