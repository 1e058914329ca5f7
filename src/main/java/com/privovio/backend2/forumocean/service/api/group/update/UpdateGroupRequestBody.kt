package com.privovio.backend2.forumocean.service.api.group.update

import com.privovio.backend2.forumocean.service.api.variable.request.GroupJoinType
import com.google.gson.annotations.SerializedName

/**
 * 修改社團; a null field is left as it is.
 */
data class UpdateGroupRequestBody(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("isPublic")
    val isPublic: Boolean?,
    @SerializedName("isJoinRestrict")
    val isJoinRestrict: Boolean?,
    @SerializedName("joinType")
    val joinType: GroupJoinType?
)
