/*
 * Holds media values fixed at construction and returns them unchanged; file name and size are null
 * when not given.
 */
package com.privovio.forum.core.articles.entities

/**
 * A [Media] default implementation.
 */
class ConstMedia(
    private val type: MediaType,
    private val url: String,
    private val fileName: String? = null,
    private val fileSize: Long? = null
) : Media {

    override fun contentType(): MediaType = type

    override fun url(): String = url

    override fun fileName(): String? = fileName

    override fun fileSize(): Long? = fileSize
}
