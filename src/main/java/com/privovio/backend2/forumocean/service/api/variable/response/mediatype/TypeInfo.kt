/*
 * Maps each media kind to the constant Gson picks by its capitalized JSON name, such as "YouTube"
 * for YOUTUBE.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.mediatype

import com.google.gson.annotations.SerializedName

/**
 * 多媒體種類; the names match the request's [com.privovio.backend2.forumocean.service.api.variable.request.mediatype.Type].
 */
enum class TypeInfo {
    /**
     * A JSON name that matches none of these annotations reads as null.
     */
    @SerializedName("Image")
    IMAGE,

    @SerializedName("Video")
    VIDEO,

    @SerializedName("Source")
    SOURCE,

    @SerializedName("YouTube")
    YOUTUBE,

    @SerializedName("Audio")
    AUDIO,

    @SerializedName("Document")
    DOCUMENT
}
