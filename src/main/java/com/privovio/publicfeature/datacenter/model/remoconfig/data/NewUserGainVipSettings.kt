/*
 * Holds settings read from JSON by Gson; every field is nullable and has no default, so callers
 * must handle null.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class NewUserGainVipSettings(
    @SerializedName("enable")
    val enable: Boolean?,
    @SerializedName("serialNum")
    val serialNum: String?,
    @SerializedName("trialDays")
    val trialDays: Int?,
    @SerializedName("freeTrialBgImgUrl")
    val freeTrialBgImgUrl: String?
)
