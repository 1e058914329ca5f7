/*
 * Holds one row of Chinese-keyed JSON that Gson maps through @SerializedName: margin trading,
 * short selling, securities lending and day trading figures for a date, plus the closing price.
 * Every field is a nullable String, so numbers and percentages stay as raw text, and a key missing
 * from the JSON leaves that field null. Callers must parse the text and handle null themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each property by its serialized key, not by position, so the JSON may list columns
 * in any order. Keys must match exactly, including the parentheses in 借券餘額(張).
 */
data class Dtno68019313Response(

    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String?,

    /**
     * 融資餘額
     */
    @SerializedName("融資餘額")
    val marginTradingBalance: String?,

    /**
     * 融資增減
     */
    @SerializedName("融資增減")
    val marginTradingDifference: String?,

    /**
     * 資使用率
     */
    @SerializedName("資使用率")
    val marginTradingUseRate: String?,

    /**
     * 融資成本
     */
    @SerializedName("融資成本")
    val marginTradingCost: String?,

    /**
     * 融券餘額
     */
    @SerializedName("融券餘額")
    val shortSellingBalance: String?,

    /**
     * 融券增減
     */
    @SerializedName("融券增減")
    val shortSellingDifference: String?,

    /**
     * 券使用率
     */
    @SerializedName("券使用率")
    val shortSellingUseRate: String?,

    /**
     * 券現償
     */
    @SerializedName("券現償")
    val shortSellingPrice: String?,

    /**
     * 券資比
     */
    @SerializedName("券資比")
    val shortSellingMarginTradingRatio: String?,

    /**
     * 資券相抵
     */
    @SerializedName("資券相抵")
    val shortSellingMarginTradingMinus: String?,

    /**
     * 借券賣
     */
    @SerializedName("借券賣")
    val shortSellingCredit: String?,

    /**
     * 借券賣出餘額
     */
    @SerializedName("借券賣出餘額")
    val shortSellingCreditBalance: String?,

    /**
     * 借券系統借券餘額
     */
    @SerializedName("借券系統借券餘額")
    val shortSellingCreditSystemBalance: String?,

    /**
     * 借券餘額(張)
     */
    @SerializedName("借券餘額(張)")
    val securityLendingBalance: String?,

    /**
     * 當沖成交量
     */
    @SerializedName("當沖成交量")
    val dayTradingVolume: String?,

    /**
     * 現沖比例
     */
    @SerializedName("現沖比例")
    val dayTradingRatio: String?,

    /**
     * 當沖損益
     */
    @SerializedName("當沖損益")
    val dayTradingProfit: String?,

    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val closePrice: String?,
)
