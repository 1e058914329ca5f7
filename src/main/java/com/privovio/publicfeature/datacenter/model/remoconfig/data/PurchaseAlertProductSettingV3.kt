/*
 * Maps a remotely configured purchase alert from JSON through Gson into a nested tree. The top
 * level holds colors, texts and two integer display codes, plus a list of plans. Each plan may
 * point to a purchase package, which carries per-store product keys and subscription day counts.
 * Every field is nullable, so a missing key comes through as null and readers must check each
 * level.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings must match the JSON keys exactly, so a Kotlin property can be renamed
 * only if its annotation keeps the old key.
 */
data class PurchaseAlertProductSettingV3(
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("titleColor")
    val titleColor: String?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("subTitleColor")
    val subTitleColor: String?,
    @SerializedName("planList")
    val planList: List<Plan>?,
    @SerializedName("confirmBtnBackgroundColor")
    val confirmBtnBackgroundColor: String?,
    @SerializedName("confirmBtnTitleColor")
    val confirmBtnTitleColor: String?,
    @SerializedName("taskBtnStyle")
    val taskBtnStyle: Int?,
    @SerializedName("presentModel")
    val presentModel: Int?,
    @SerializedName("customizedType")
    val customizedType: String?
) {
    /**
     * One entry of planList; reaching subInfo from the top means walking planList, purchasePackage
     * and subInfo, each of which may be null.
     */
    data class Plan(
        @SerializedName("image")
        val image: String?,
        @SerializedName("selectImage")
        val selectImage: String?,
        @SerializedName("confirmBtnTitle")
        val confirmBtnTitle: String?,
        @SerializedName("deeplink")
        val deeplink: String?,
        @SerializedName("purchasePackage")
        val purchasePackage: PurchasePackage?
    )

    /**
     * The JSON key AndroidProductKey starts with a capital letter while the property does not, and
     * the annotation links the two.
     */
    data class PurchasePackage(
        @SerializedName("logType")
        val logType: String?,
        @SerializedName("iOSProductKey")
        val iOSProductKey: String?,
        @SerializedName("AndroidProductKey")
        val androidProductKey: String?,
        @SerializedName("subInfo")
        val subInfo: SubInfo?
    )

    /**
     * Both day counts are nullable Int values, so a missing trialDays stays null rather than
     * becoming zero.
     */
    data class SubInfo(
        @SerializedName("trialDays")
        val trialDays: Int?,
        @SerializedName("planDays")
        val planDays: Int?
    )
}
