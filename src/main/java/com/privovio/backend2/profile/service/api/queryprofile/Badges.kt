package com.privovio.backend2.profile.service.api.queryprofile

import com.google.gson.annotations.SerializedName

/**
 * One of the member's badges.
 */
data class Badges(
    @SerializedName("badgeId")
    val id: Long?,
    @SerializedName("isEquipped")
    val isEquipped: Boolean?,
    @SerializedName("hasRead")
    val hasRead: Boolean?,
    @SerializedName("achievedCount")
    val achievedCount: Int?
)
