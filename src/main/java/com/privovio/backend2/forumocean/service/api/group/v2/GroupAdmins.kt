package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 社團管理者: the president and the managers
 */
data class GroupAdmins(
    @SerializedName("president")
    val president: Long?,
    @SerializedName("managers")
    val managers: List<Long>?
)
