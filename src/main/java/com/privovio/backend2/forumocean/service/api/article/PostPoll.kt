/*
 * Holds a poll that Gson maps to and from JSON: its title, option list and close time.
 */
package com.privovio.backend2.forumocean.service.api.article

import com.google.gson.annotations.SerializedName

data class PostPoll(
    @SerializedName("closeTime")
    val closeTime: Long,

    @SerializedName("options")
    val options: List<Option>,

    @SerializedName("title")
    val title: String
)
