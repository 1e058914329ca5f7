/*
 * Holds the JSON body of a floating-video config response, mapped by Gson through each
 * SerializedName key: a schema number, product flags, and pages keyed by name, each listing videos
 * with an optional rule. Every field is nullable, so a missing key leaves null rather than a
 * default.
 */
package com.privovio.backend2.marketingfloatingvideo.service.api

import com.google.gson.annotations.SerializedName

data class MarketingFloatingVideoConfigV3ResponseBody(
    @SerializedName("schema") val schema: Int?,
    @SerializedName("product") val product: Product?,
    @SerializedName("pages") val pages: Map<String, Page>?
){
    data class Product(
        @SerializedName("vip_quiet_market_hours") val vipQuietMarketHours: Boolean?,
    )

    data class Page(
        @SerializedName("suppressOnInteract") val suppressOnInteract: Boolean?,
        @SerializedName("contentVersion") val contentVersion: String?,
        @SerializedName("videos") val videos: List<Video>?
    )

    data class Video(
        @SerializedName("audience") val audience: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("videoButtonTitle") val videoButtonTitle: String?,
        @SerializedName("filterStockId") val filterStockId: String?,
        @SerializedName("videoId") val videoId: String?,
        @SerializedName("rule") val rule: Rule?
    )

    /**
     * Each rule field is read on its own, so a rule may carry a mode without days or times.
     */
    data class Rule(
        @SerializedName("mode") val mode: String?,
        @SerializedName("days") val days: Int?,
        @SerializedName("startTime") val startTime: Long?,
        @SerializedName("until") val until: Long?
    )
}
