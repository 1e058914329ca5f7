/*
 * Holds one plan's images, button title, product key and trial and plan lengths, and tells in-app
 * purchases from link-driven ones.
 */
package com.privovio.publicfeature.domain.usecase.purchasealertv4.data

data class PurchaseAlertV4Plan(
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
     * Only a blank deeplink counts as in-app: "" and "  " both return true.
     */
    fun isInAppPurchase(): Boolean = deeplink.isBlank()
}
