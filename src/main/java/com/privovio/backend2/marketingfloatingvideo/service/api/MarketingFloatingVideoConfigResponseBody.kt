/*
 * Holds one floating-video entry as Gson reads it; any absent key becomes null, and cta stays a
 * raw JsonElement whose shape callers must check.
 */
package com.privovio.backend2.marketingfloatingvideo.service.api

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class MarketingFloatingVideoConfigResponseBody(
    @SerializedName("audience")
    val audience: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("videoButtonTitle")
    val videoButtonTitle: String?,
    @SerializedName("filterStockId")
    val filterStockId: String?,
    @SerializedName("cta")
    val cta: JsonElement?,
)
