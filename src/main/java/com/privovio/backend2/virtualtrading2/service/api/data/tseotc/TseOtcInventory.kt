package com.privovio.backend2.virtualtrading2.service.api.data.tseotc

import com.google.gson.annotations.SerializedName

/**
 * 上市櫃庫存
 */
data class TseOtcInventory(
    @SerializedName("account")
    val accountId: Long?,
    @SerializedName("bs")
    val buySellType: Int?,
    @SerializedName("canOrdQty")
    val canDelegateVolume: String?,
    @SerializedName("commKey")
    val commodityId: String?,
    @SerializedName("commName")
    val commodityName: String?,
    @SerializedName("cost")
    val cost: String?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("dealAvgPr")
    val successDealAveragePrice: String?,
    @SerializedName("incomeLoss")
    val gainLoss: String?,
    @SerializedName("incomeLossWithoutPreFee")
    val gainLossWithoutFee: String?,
    @SerializedName("inventoryQty")
    val inventoryVolume: String?,
    @SerializedName("nowPr")
    val nowPrice: String?,
    @SerializedName("ratio")
    val ror: String?,
    @SerializedName("shortSellingFee")
    val shortSaleFee: String?,
    @SerializedName("showCost")
    val totalDownPayment: String?,
    @SerializedName("taxCost")
    val transactionTax: String?,
    @SerializedName("todayInventoryQty")
    val todaySuccessDealInventoryVolume: String?,
    @SerializedName("tradeType")
    val transactionType: Int?
)
