/*
 * Maps the JSON "carousel" array into a list of image entries for Gson.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 轮播区域
 */
data class ImportBrokerCarouselSetting(
    @SerializedName("carousel")
    val carouselList: List<ImportBrokerCarousel>?
) {
    /**
     * Each entry pairs an image from "image" with a target from "url".
     */
    data class ImportBrokerCarousel(
        @SerializedName("image")
        val imageUrl: String?,
        @SerializedName("url")
        val imageNavigationUrl: String?
    )
}
