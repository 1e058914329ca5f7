/*
 * Gson model for a member's best-profit record. Unlike the poll models, the capitalized key is
 * primary here: Gson writes "Profit", "StartTime" and so on, and also accepts the lowercase forms
 * when reading. The period field is decoded through the Period enum's serialized names, so "20"
 * yields Day20.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.google.gson.annotations.SerializedName

data class GetMemberBestProfitResponse(
    @SerializedName(value = "BullOrBear", alternate = ["bullOrBear"])
    val bullOrBear: BullOrBear?,
    @SerializedName(value = "Period", alternate = ["period"])
    val period: Period?,
    @SerializedName(value = "Profit", alternate = ["profit"])
    val profit: Double?,
    @SerializedName(value = "PR", alternate = ["pr"])
    val pr: Double?,
    @SerializedName(value = "StartTime", alternate = ["startTime"])
    val startTime: Long?,
    @SerializedName(value = "EndTime", alternate = ["endTime"])
    val endTime: Long?
)
