/*
 * Gson writes these three values under the capitalized keys AppId, Guid and EventId as the
 * referral count request body.
 */
package com.privovio.backend2.activity.service.api.referral.getreferralcount

import com.google.gson.annotations.SerializedName

data class GetReferralCountRequestBody(
    /**
     * app id
     */
    @SerializedName(value = "AppId")
    val appId: Int,
    /**
     * guid
     */
    @SerializedName(value = "Guid")
    val guid: String,
    /**
     * 活動 id
     */
    @SerializedName(value = "EventId")
    val eventId: Long
)
