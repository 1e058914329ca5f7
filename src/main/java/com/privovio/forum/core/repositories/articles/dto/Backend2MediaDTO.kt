/*
 * Maps one backend media entry to MediaDTO. It translates the backend type to the app's MediaType
 * and turns a missing URL into an empty string. The file name and size are passed through and may
 * be null.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.mediatype.MediaTypeInfo
import com.privovio.backend2.forumocean.service.api.variable.response.mediatype.TypeInfo
import com.privovio.forum.core.articles.entities.MediaType

class Backend2MediaDTO(private val mediaInfo: MediaTypeInfo) : MediaDTO {
    override fun contentType(): MediaType {
        return when (mediaInfo.type) {
            // An entry with no type is treated as an image.
            null -> MediaType.IMAGE
            TypeInfo.IMAGE -> MediaType.IMAGE
            TypeInfo.VIDEO -> MediaType.VIDEO
            // SOURCE entries are shown as links.
            TypeInfo.SOURCE -> MediaType.LINK
            TypeInfo.YOUTUBE -> MediaType.YOUTUBE
            TypeInfo.AUDIO -> MediaType.AUDIO
            TypeInfo.DOCUMENT -> MediaType.DOCUMENT
        }
    }

    override fun url(): String {
        return mediaInfo.url ?: ""
    }

    override fun fileName(): String? = mediaInfo.fileName

    override fun fileSize(): Long? = mediaInfo.fileSize
}
