package com.privovio.backend2.forumocean.service.api.variable.request.mediatype

import com.google.gson.annotations.SerializedName

/**
 * 多媒體 of a new article or comment: its kind, where it is, and for a file its name and size.
 */
data class MediaType(
    @SerializedName("type")
    val type: Type,
    @SerializedName("url")
    val path: String,
    @SerializedName("fileName")
    val fileName: String? = null,
    @SerializedName("fileSize")
    val fileSize: Long? = null
)
