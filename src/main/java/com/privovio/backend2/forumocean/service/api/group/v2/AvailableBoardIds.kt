package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * The boards the member may read
 */
data class AvailableBoardIds(
    @SerializedName("ids")
    val ids: List<Long>?
)
