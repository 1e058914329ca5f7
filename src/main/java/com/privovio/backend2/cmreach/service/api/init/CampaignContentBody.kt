/*
 * Gson-mapped content record with a placement string and optional image and marquee objects.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

/**
 * Either nested object is null when its key is missing from the JSON.
 */
data class CampaignContentBody(
    @SerializedName("id")
    val id: String?,
    @SerializedName("placement")
    val placement: String?,
    @SerializedName("displayImage")
    val displayImage: DisplayImageBody?,
    @SerializedName("marquee")
    val marquee: com.privovio.backend2.cmreach.service.api.init.DisplayMarqueeBody?
)
