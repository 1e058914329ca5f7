/*
 * Holds a versioned floating-video config as Gson reads it: a schema number, a product flag and
 * pages keyed by name, each pairing a display rule with its videos. Every field is nullable, so
 * absent keys become null.
 */
package com.privovio.backend2.marketingfloatingvideo.service.api

import com.google.gson.annotations.SerializedName

data class MarketingFloatingVideoConfigV2ResponseBody(
    @SerializedName("schema")
    val schema: Int?,
    @SerializedName("product")
    val product: Product?,
    @SerializedName("pages")
    val pages: Map<String, Page>?,
) {
    data class Product(
        @SerializedName("vip_quiet_market_hours")
        val vipQuietMarketHours: Boolean?,
    )

    /**
     * Each video reuses the single-entry body, so its cta also stays raw JSON.
     */
    data class Page(
        @SerializedName("rule")
        val rule: Rule?,
        @SerializedName("videos")
        val videos: List<MarketingFloatingVideoConfigResponseBody>?,
    )

    data class Rule(
        @SerializedName("mode")
        val mode: String?,
        @SerializedName("days")
        val days: Int?,
        @SerializedName("until")
        val until: String?,
        @SerializedName("suppress_on_interact")
        val suppressOnInteract: Boolean?,
        @SerializedName("content_version")
        val contentVersion: String?,
    )
}
