package com.privovio.backend2.forumocean.service.api.variable.response.groupresponse

import com.google.gson.annotations.SerializedName

/**
 * The id of a group the server names (a new group, a columnist's VIP group)
 */
data class GroupIdResponseBody(
    @SerializedName("groupId")
    val groupId: Long?
)
