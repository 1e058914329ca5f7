package com.privovio.backend2.forumocean.service.api.variable.response

import com.google.gson.annotations.SerializedName

/**
 * 社團職位 of a member as the server reports it
 */
enum class GroupPositionInfo {
    @SerializedName("-1")
    NON_MEMBER,

    @SerializedName("0")
    VISITOR,

    @SerializedName("1")
    NORMAL,

    @SerializedName("2")
    MANAGEMENT,

    @SerializedName("3")
    PRESIDENT
}
