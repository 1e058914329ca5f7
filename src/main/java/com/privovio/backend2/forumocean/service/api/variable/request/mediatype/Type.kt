/*
 * Lists the kinds of posted media; Gson reads and writes each @SerializedName string, not the
 * constant's name.
 */
package com.privovio.backend2.forumocean.service.api.variable.request.mediatype

import com.google.gson.annotations.SerializedName

/**
 * 多媒體種類 of a posted media item.
 */
enum class Type {
    @SerializedName("Image")
    IMAGE,

    @SerializedName("Video")
    VIDEO,

    @SerializedName("Source")
    Source,

    /**
     * The constant's name can change without changing the JSON value "YouTube".
     */
    @SerializedName("YouTube")
    YOUTUBE,

    @SerializedName("Audio")
    AUDIO,

    @SerializedName("Document")
    DOCUMENT
}
