/*
 * Holds the purchase page's remote config as read by Gson: carousel image strings, selectable
 * plans and comparison and title images, with optional dark-mode versions of the title image and
 * plan list.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle missing keys; note the JSON key
 * "planComparisonImage" fills the property planComparableImage.
 */
data class PurchasePageSetting(
    @SerializedName("carouselList")
    val carouselList: List<String>?,
    @SerializedName("planList")
    val planList: List<Plan>?,
    @SerializedName("planComparisonImage")
    val planComparableImage: String?,
    @SerializedName("planTitleImage")
    val planTitleImage: String?,
    /**
     * planTitleImage 的暗色模式版本
     */
    @SerializedName("planTitleImageDark")
    val planTitleImageDark: String? = null,
    /**
     * planList 的暗色模式版本
     */
    @SerializedName("planListDark")
    val planListDark: List<Plan>? = null,
) {
    /**
     * One selectable plan, tied to a store product through androidProductKey, with images for its
     * unselected and selected states, a log type and a deep link.
     */
    data class Plan(
        @SerializedName("type")
        val type: String?,
        @SerializedName("androidProductKey")
        val androidProductKey: String?,
        @SerializedName("defaultImage")
        val defaultImage: String?,
        @SerializedName("selectedImage")
        val selectedImage: String?,
        @SerializedName("logType")
        val logType: String?,
        @SerializedName("deeplink")
        val deeplink: String?
    )
}
