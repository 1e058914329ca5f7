package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 看板推播設定: every post, the managers' posts only, or none.
 */
enum class PushType {
    @SerializedName("All")
    ALL,

    @SerializedName("Admin")
    ADMIN,

    @SerializedName("None")
    NONE
}
