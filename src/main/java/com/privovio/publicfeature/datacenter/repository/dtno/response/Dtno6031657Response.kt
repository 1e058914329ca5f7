package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 *
 *Dtno 6031657 籌碼分析-融資券賣
 */
internal data class Dtno6031657Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("當沖成交量")
    val dayTradeVolume: String?,
    @SerializedName("融資增減")
    val financingIncreaseOrDecrease: String?,
    @SerializedName("融資餘額")
    val financingBalance: String?,
    @SerializedName("融券增減")
    val securitiesLendingIncreaseOrDecrease: String?,
    @SerializedName("融券餘額")
    val securitiesLendingBalance: String?,
    @SerializedName("券資比")
    val ratio: String?,
    @SerializedName("借券賣出餘額")
    val securityLendingSellingBalance: String?,
    @SerializedName("收盤價")
    val closingPrice: String?,
    @SerializedName("資使用率")
    val utilizationRate: String?,
    @SerializedName("融資成本")
    val financingCosts: String?,
    @SerializedName("券使用率")
    val usageRate: String?,
    @SerializedName("券現償")
    val current: String?,
    @SerializedName("資券相抵")
    val offset: String?,
    @SerializedName("借券賣")
    val sell: String?,
    @SerializedName("借券系統借券餘額")
    val systemBalance: String?,
    @SerializedName("當沖買進成交金額")
    val dayTradeBuyAmount: String?,
    @SerializedName("當沖賣出成交金額")
    val dayTradeSellAmount: String?,
    @SerializedName("當沖損益")
    val dayTradeProfitAndLoss: String?,
    @SerializedName("成交量")
    val volume: String?,
    @SerializedName("現沖比例")
    val nowTradeRatio: String?
)
