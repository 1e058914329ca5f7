/*
 * Holds three nullable profit values that Gson reads from the JSON keys Day5, Day20 and Day60.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

/**
 * Lower-case keys such as day5 also match.
 */
data class Profit(
    @SerializedName(
        value = "Day5",
        alternate = ["day5"]
    )
    val day5: Double?,
    @SerializedName(
        value = "Day20",
        alternate = ["day20"]
    )
    val day20: Double?,
    @SerializedName(
        value = "Day60",
        alternate = ["day60"]
    )
    val day60: Double?
)
