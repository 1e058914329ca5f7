package com.privovio.backend2.virtualtrading2.service.api.tseotc.createdelegate

import com.google.gson.annotations.SerializedName

/**
 * 證券下單: types are sent as the backend codes the data layer carries.
 */
data class CreateDelegateRequestBody(
    @SerializedName("Account")
    val accountId: Long,
    @SerializedName("BuySellType")
    val buySellType: Int,
    @SerializedName("CommKey")
    val commodityId: String,
    @SerializedName("Condition")
    val subsistingType: Int,
    @SerializedName("GroupId")
    val groupId: Long,
    @SerializedName("OrdPr")
    val delegatePrice: String,
    @SerializedName("OrdQty")
    val delegateVolume: String,
    @SerializedName("StockMarketType")
    val marketUnit: Int,
    @SerializedName("TradeType")
    val transactionType: Int
)
