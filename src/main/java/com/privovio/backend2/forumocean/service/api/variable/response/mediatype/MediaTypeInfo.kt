package com.privovio.backend2.forumocean.service.api.variable.response.mediatype

import com.google.gson.annotations.SerializedName

/**
 * 多媒體: one image, video, link, ... of an article or message.
 */
data class MediaTypeInfo(
    @SerializedName("type")
    val type: TypeInfo?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("fileName")
    val fileName: String?,
    @SerializedName("fileSize")
    val fileSize: Long?
)
