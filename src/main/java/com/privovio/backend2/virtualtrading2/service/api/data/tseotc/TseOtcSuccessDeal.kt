package com.privovio.backend2.virtualtrading2.service.api.data.tseotc

import com.google.gson.annotations.SerializedName

/**
 * 上市櫃成交
 */
data class TseOtcSuccessDeal(
    @SerializedName("te")
    val successDealTime: Long?,
    @SerializedName("account")
    val accountId: Long?,
    @SerializedName("ordNo")
    val delegateId: Long?,
    @SerializedName("stockMarketType")
    val marketUnit: Int?,
    @SerializedName("tradeType")
    val transactionType: Int?,
    @SerializedName("buySellType")
    val buySellType: Int?,
    @SerializedName("commKey")
    val commodityId: String?,
    @SerializedName("dealPr")
    val successDealPrice: String?,
    @SerializedName("dealQty")
    val successDealVolume: String?,
    @SerializedName("fee")
    val handingFee: String?,
    @SerializedName("tax")
    val transactionTax: String?,
    @SerializedName("dealTno")
    val tradingNo: Int?,
    @SerializedName("sn")
    val successDealSerialNumber: Long?,
    @SerializedName("shortSellingFee")
    val shortSaleFee: String?,
    @SerializedName("actualCost")
    val actualCost: String?,
    @SerializedName("borrow")
    val debitAndCreditCost: String?,
    @SerializedName("bsAvgPr")
    val commodityAveragePrice: String?,
    @SerializedName("remainQty")
    val remainVolume: String?
)
