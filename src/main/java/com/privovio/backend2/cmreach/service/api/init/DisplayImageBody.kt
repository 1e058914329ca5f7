/*
 * Holds an image display's content, read from JSON by Gson.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the JSON reads as null.
 */
data class DisplayImageBody(
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("clickUrl")
    val clickUrl: String?,
    @SerializedName("text")
    val text: String?
)
