package com.privovio.backend2.forumocean.service.api.variable.request

import com.google.gson.annotations.SerializedName

/**
 * 入社方式: anyone may join, or a manager approves each request
 */
enum class GroupJoinType {
    @SerializedName("Public")
    Public,

    @SerializedName("Private")
    Private
}
