package com.privovio.backend2.forumocean.service.api.article

import com.google.gson.annotations.SerializedName

/**
 * 問卷選項 of a new poll
 */
data class Option(
    @SerializedName("title")
    val title: String
)
