package com.privovio.backend2.virtualtrading2.service.api.data.tseotc

import com.google.gson.annotations.SerializedName

/**
 * 上市櫃委託單
 */
data class TseOtcDelegate(
    @SerializedName("ordNo")
    val delegateId: Long?,
    @SerializedName("targetOrdNo")
    val targetDelegateId: Long?,
    @SerializedName("account")
    val accountId: Long?,
    @SerializedName("groupId")
    val groupId: Long?,
    @SerializedName("tradeTime")
    val delegateTime: Long?,
    @SerializedName("status")
    val delegateStatus: Int?,
    @SerializedName("ordType")
    val delegateBehavior: Int?,
    @SerializedName("condition")
    val subsistingType: Int?,
    @SerializedName("tradeType")
    val transactionType: Int?,
    @SerializedName("stockMarketType")
    val marketUnit: Int?,
    @SerializedName("buySellType")
    val buySellType: Int?,
    @SerializedName("commKey")
    val commodityId: String?,
    @SerializedName("ordPr")
    val delegatePrice: String?,
    @SerializedName("ordQty")
    val delegateVolume: String?,
    @SerializedName("dealAvgPr")
    val successDealAveragePrice: String?,
    @SerializedName("dealQty")
    val successDealVolume: String?,
    @SerializedName("avQty")
    val remainDelegateVolume: String?,
    @SerializedName("cutQty")
    val reduceVolume: String?,
    @SerializedName("prePayment")
    val deliveryPayment: String?,
    @SerializedName("marginCredit")
    val marginPurchaseAmount: String?,
    @SerializedName("marginOwn")
    val marginPurchaseDownPayment: String?,
    @SerializedName("shortSellingCollateral")
    val shortSaleCollateral: String?,
    @SerializedName("shortSellingEntrust")
    val shortSellDeposit: String?,
    @SerializedName("modifyTime")
    val lastModifyTime: Long?
)
