/*
 * Day-count periods that Gson maps by their serialized names, so the JSON value "60" becomes
 * Day60. The value property holds the same number for code to use.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

enum class Period(val value: Int) {
    @SerializedName(value = "5")
    Day5(5),

    @SerializedName(value = "20")
    Day20(20),

    @SerializedName(value = "60")
    Day60(60)
}
