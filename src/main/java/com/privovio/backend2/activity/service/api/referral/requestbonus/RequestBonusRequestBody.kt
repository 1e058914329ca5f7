/*
 * Gson request body for a referral bonus; each property is written under its capitalized JSON key.
 */
package com.privovio.backend2.activity.service.api.referral.requestbonus

import com.google.gson.annotations.SerializedName

data class RequestBonusRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("ReferrerId")
    val referrerId: Long,
    @SerializedName("EventId")
    val eventId: Long
)
