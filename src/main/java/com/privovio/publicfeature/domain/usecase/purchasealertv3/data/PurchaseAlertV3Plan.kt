/*
 * Holds one plan offered in the alert, with its images, button title, deeplink, product key and
 * day counts.
 */
package com.privovio.publicfeature.domain.usecase.purchasealertv3.data

data class PurchaseAlertV3Plan(
    val image: String,
    val selectImage: String,
    val confirmBtnTitle: String,
    val deeplink: String,
    val logType: String,
    val androidProductKey: String,
    val trialDays: Int,
    val planDays: Int
) {
    /**
     * An empty or whitespace-only deeplink makes this true.
     */
    val isInAppPurchase: Boolean
        get() = deeplink.isBlank()
}
