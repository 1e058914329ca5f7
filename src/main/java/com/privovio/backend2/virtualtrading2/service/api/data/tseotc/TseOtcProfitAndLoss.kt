/*
 * Carries one profit-and-loss row parsed by Gson, with order identity (ordNo, ordDateTime),
 * quantities and prices (dealQty, dealAvgPr, bsAvgPr), costs and incomeLoss; every field is
 * nullable.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.tseotc

import com.google.gson.annotations.SerializedName

/**
 * The JSON key here is lowercase commkey, unlike commKey in TmxOptFeeDiscountRatio, and Gson
 * matches names case-sensitively.
 */
data class TseOtcProfitAndLoss(
    @SerializedName("account")
    val account: Long?,
    @SerializedName("boardLostSize")
    val boardLostSize: Int?,
    @SerializedName("bs")
    val bs: Int?,
    @SerializedName("bsAvgPr")
    val bsAvgPr: Double?,
    @SerializedName("bsCost")
    val bsCost: Double?,
    @SerializedName("commName")
    val commName: String?,
    @SerializedName("commkey")
    val commkey: String?,
    @SerializedName("dealAvgPr")
    val dealAvgPr: Double?,
    @SerializedName("dealQty")
    val dealQty: Long?,
    @SerializedName("dealTotalCost")
    val dealTotalCost: Double?,
    @SerializedName("incomeLoss")
    val incomeLoss: Double?,
    @SerializedName("ordDateTime")
    val ordDateTime: String?,
    @SerializedName("ordNo")
    val ordNo: Long?,
    @SerializedName("ratio")
    val ratio: Double?,
    @SerializedName("tk")
    val tk: Int?,
    @SerializedName("tradeName")
    val tradeName: String?
)
