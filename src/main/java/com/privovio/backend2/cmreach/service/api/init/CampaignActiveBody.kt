/*
 * Gson-mapped record holding a nullable start and end pair read from JSON.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

data class CampaignActiveBody(
    @SerializedName("startAtMs")
    val startAtMs: Long?,
    @SerializedName("endAtMs")
    val endAtMs: Long?
)
