package com.privovio.backend2.forumocean.service.api.official.get

import com.google.gson.annotations.SerializedName

/**
 * An official (news, signal) channel.
 */
data class OfficialChannelInfo(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("typeName")
    val typeName: String?
)
