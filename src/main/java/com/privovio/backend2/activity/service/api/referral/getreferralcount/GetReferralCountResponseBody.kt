/*
 * With no SerializedName, Gson reads the JSON key referralCount, and the value stays null when the
 * key is absent.
 */
package com.privovio.backend2.activity.service.api.referral.getreferralcount

data class GetReferralCountResponseBody(
    /**
     * 推薦人數
     */
    val referralCount: Int?
)
