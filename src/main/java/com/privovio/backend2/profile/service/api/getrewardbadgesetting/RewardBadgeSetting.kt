package com.privovio.backend2.profile.service.api.getrewardbadgesetting

import com.google.gson.annotations.SerializedName

/**
 * A badge members earn, and what earns it.
 */
data class RewardBadgeSetting(
    @SerializedName("badgeId")
    val badgeId: Int?,
    @SerializedName("behaviorId")
    val behaviorId: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("definition")
    val definition: String?,
    @SerializedName("goalCount")
    val goalCount: Int?
)
