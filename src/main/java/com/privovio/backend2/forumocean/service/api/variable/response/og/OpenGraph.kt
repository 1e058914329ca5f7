/*
 * Gson model with five nullable string fields, each read from the JSON key of the same name, with
 * no alternate spellings.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.og

import com.google.gson.annotations.SerializedName

data class OpenGraph(
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("siteName")
    val siteName: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
)
