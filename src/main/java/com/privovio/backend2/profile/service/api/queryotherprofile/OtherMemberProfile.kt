package com.privovio.backend2.profile.service.api.queryotherprofile

import com.google.gson.annotations.SerializedName

/**
 * Another member's public profile; only the columns asked for are filled.
 */
data class OtherMemberProfile(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("bio")
    val bio: String?,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("isBindingCellphone")
    val isBindingCellphone: Boolean?,
    /**
     * Ids of the badges the member has equipped.
     */
    @SerializedName("badges")
    val badges: List<Int>
)
