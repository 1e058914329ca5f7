package com.privovio.backend2.forumocean.service.api.variable.response.groupresponse

import com.google.gson.annotations.SerializedName

/**
 * Whether a member has joined any group
 */
data class JoinAnyGroupResponseBody(
    @SerializedName("isJoin")
    val isJoin: Boolean?
)
