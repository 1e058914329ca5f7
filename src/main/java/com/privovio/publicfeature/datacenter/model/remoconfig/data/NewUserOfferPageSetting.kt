/*
 * Gson model for the new-user offer page's remote config; every field is nullable.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * The reminder popup image reads the JSON key reminderpopupImageUrl, with a lowercase p unlike the
 * property name.
 */
data class NewUserOfferPageSetting(
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("foregroundImageUrls")
    val foregroundImageUrls: List<String>?,
    @SerializedName("reminderpopupImageUrl")
    val reminderPopupImageUrl: String?,
    @SerializedName("purchasePackage")
    val purchasePackage: PurchasePackage?,
    @SerializedName("groupType")
    val groupType: String?
) {

    /**
     * Nested purchase link and its log type.
     */
    data class PurchasePackage(
        @SerializedName("url")
        val url: String?,
        @SerializedName("logType")
        val logType: String?
    )
}
