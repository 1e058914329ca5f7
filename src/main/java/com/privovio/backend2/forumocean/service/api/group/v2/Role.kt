/*
 * Gson reads and writes each role as the string in its SerializedName, not as the constant's name.
 */
package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 社團身分
 */
enum class Role {
    @SerializedName("Owner")
    OWNER,

    @SerializedName("Manager")
    MANAGER,

    @SerializedName("NormalMember")
    NORMAL_MEMBER,

    @SerializedName("NonMember")
    NON_MEMBER
}
