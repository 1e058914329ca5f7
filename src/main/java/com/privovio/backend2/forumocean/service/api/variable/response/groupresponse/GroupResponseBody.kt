package com.privovio.backend2.forumocean.service.api.variable.response.groupresponse

import com.google.gson.annotations.SerializedName

/**
 * 社團 (V1): what it shows and the asking member's position in it ([GroupPosition] code)
 */
data class GroupResponseBody(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("isPublic")
    val isPublic: Boolean?,
    @SerializedName("memberCount")
    val memberCount: Int?,
    @SerializedName("groupPosition")
    val groupPosition: Int?
)
