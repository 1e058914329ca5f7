package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

/**
 * 報酬率 PR (percentile rank) over 5, 20 and 60 days
 */
data class PR(
    @SerializedName(value = "Day5", alternate = ["day5"])
    val day5: Double?,
    @SerializedName(value = "Day20", alternate = ["day20"])
    val day20: Double?,
    @SerializedName(value = "Day60", alternate = ["day60"])
    val day60: Double?
)
