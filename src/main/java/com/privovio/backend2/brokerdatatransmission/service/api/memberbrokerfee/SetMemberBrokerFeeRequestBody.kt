/*
 * Carries the broker fee settings sent when a member's fees are set, serialized by Gson under the
 * same keys as the fee response plus a country code.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee

import com.google.gson.annotations.SerializedName

/**
 * Unlike the response body, every property is non-null, so a full set of values must be supplied;
 * countryISOCode is an Int and is therefore written as a JSON number, not a string.
 */
data class SetMemberBrokerFeeRequestBody(
    @SerializedName("brokerId")
    val brokerId: String,
    @SerializedName("tradeFeeDiscount")
    val tradeFeeDiscount: Double,
    @SerializedName("tradeBoardMinFee")
    val tradeBoardMinFee: Double,
    @SerializedName("tradeOddLotMinFee")
    val tradeOddLotMinFee: Double,
    @SerializedName("regularOrderFee")
    val regularOrderFee: Double,
    @SerializedName("regularOrderMinFee")
    val regularOrderMinFee: Double,
    @SerializedName("regularOrderFixFeeLimit")
    val regularOrderFixFeeLimit: Double,
    @SerializedName("regularOrderFixFee")
    val regularOrderFixFee: Double,
    @SerializedName("isFeeEnabled")
    val isFeeEnabled: Boolean,
    @SerializedName("countryISOCode")
    val countryISOCode: Int,
)
