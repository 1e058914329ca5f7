package com.privovio.backend2.forumocean.service.api.relationship.getdonate

import com.google.gson.annotations.SerializedName

/**
 * One donation to an article.
 */
data class DonateInfo(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("donateValue")
    val donateValue: Int?
)
