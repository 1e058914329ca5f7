/*
 * Converts forum Media entities into backend2 request MediaType objects, one per entity and in
 * list order. The entity's media kind is mapped to backend2's Type enum; the URL becomes path, and
 * file name and size are copied as they are, nulls included.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.MediaType
import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.Type
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.MediaType as EntityMediaType

fun List<Media>.toBackend2DTO(): List<MediaType> {
    return this.map { media ->
        MediaType(
            type = media.contentType().toBackend2Type(),
            path = media.url(),
            fileName = media.fileName(),
            fileSize = media.fileSize()
        )
    }
}

/**
 * The when has no else branch, so it must cover every entity media kind; adding a new kind stops
 * this from compiling until a branch is added here.
 */
fun EntityMediaType.toBackend2Type(): Type {
    return when (this) {
        EntityMediaType.IMAGE -> {
            Type.IMAGE
        }
        EntityMediaType.VIDEO -> {
            Type.VIDEO
        }
        EntityMediaType.AUDIO -> {
            Type.AUDIO
        }
        EntityMediaType.YOUTUBE -> {
            Type.YOUTUBE
        }
        // LINK has no same-named backend2 constant, so it maps to Type.Source.
        EntityMediaType.LINK -> {
            Type.Source
        }
        EntityMediaType.DOCUMENT -> {
            Type.DOCUMENT
        }
    }
}
