/*
 * Holds a purchase alert's look and content: colour and text strings for the screen, title,
 * subtitle and confirm button, plus the offered plans, an integer present mode and an optional
 * customized type.
 */
package com.privovio.publicfeature.datacenter.repository.purchasealertv3.data

data class RepoPurchaseAlertV3Setting(
    val backgroundColor: String,
    val title: String,
    val titleColor: String,
    val subTitle: String,
    val subTitleColor: String,
    val planList: List<Plan>,
    val confirmBtnBackgroundColor: String,
    val confirmBtnTitleColor: String,
    val presentModel: Int,
    val customizedType: String?,
) {
    /**
     * Each plan has an image and a selected image, its own confirm button title, a deeplink, a log
     * type, an Android product key, and trial and plan lengths in days.
     */
    data class Plan(
        val image: String,
        val selectImage: String,
        val confirmBtnTitle: String,
        val deeplink: String,
        val logType: String,
        val androidProductKey: String,
        val trialDays: Int,
        val planDays: Int
    )
}
