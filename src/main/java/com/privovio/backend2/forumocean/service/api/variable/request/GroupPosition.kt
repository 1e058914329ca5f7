package com.privovio.backend2.forumocean.service.api.variable.request

import com.google.gson.annotations.SerializedName

/**
 * 社團職位 asked for or given to a member
 */
enum class GroupPosition(val value: Int) {
    @SerializedName("1")
    NORMAL(1),

    @SerializedName("2")
    MANAGEMENT(2),

    @SerializedName("3")
    PRESIDENT(3)
}
