package com.privovio.backend2.forumocean.service.api.variable.response.groupresponse

import com.privovio.backend2.forumocean.service.api.variable.response.GroupPositionInfo
import com.google.gson.annotations.SerializedName

/**
 * 社團成員 and their position
 */
data class GroupMemberPositionResponseBody(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("position")
    val position: GroupPositionInfo?
)
