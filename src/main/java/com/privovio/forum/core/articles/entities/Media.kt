package com.privovio.forum.core.articles.entities

/**
 * A interface that present for all media that will show up in the article.
 */
interface Media {

    /**
     * A media [MediaType] represents what type this media is.
     */
    fun contentType(): MediaType

    /**
     * The media url.
     */
    fun url(): String

    /**
     * Media file name.
     */
    fun fileName(): String? = null

    /**
     * Media file size.
     */
    fun fileSize(): Long? = null
}
