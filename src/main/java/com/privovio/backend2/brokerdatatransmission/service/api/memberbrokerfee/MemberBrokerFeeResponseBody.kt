/*
 * Holds a member's broker fee settings as read from JSON by Gson, with each property bound to the
 * key of the same name.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the payload comes through as null rather than
 * failing the parse; callers must check each value, isFeeEnabled included, before use.
 */
data class MemberBrokerFeeResponseBody(
    @SerializedName("brokerId")
    val brokerId: String?,
    @SerializedName("tradeFeeDiscount")
    val tradeFeeDiscount: Double?,
    @SerializedName("tradeBoardMinFee")
    val tradeBoardMinFee: Double?,
    @SerializedName("tradeOddLotMinFee")
    val tradeOddLotMinFee: Double?,
    @SerializedName("regularOrderFee")
    val regularOrderFee: Double?,
    @SerializedName("regularOrderMinFee")
    val regularOrderMinFee: Double?,
    @SerializedName("regularOrderFixFeeLimit")
    val regularOrderFixFeeLimit: Double?,
    @SerializedName("regularOrderFixFee")
    val regularOrderFixFee: Double?,
    @SerializedName("isFeeEnabled")
    val isFeeEnabled: Boolean?,
)
