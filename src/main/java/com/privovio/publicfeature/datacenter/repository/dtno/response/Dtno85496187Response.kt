/*
 * Holds one fund distribution record as Gson reads it from JSON: each Chinese-labelled key maps to
 * a nullable String, so dates, prices, day counts and percentages all arrive as text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null, so callers must check for null before
 * parsing the text into numbers or dates.
 */
data class Dtno85496187Response(
    @SerializedName("評價公告日")
    val announcementDate: String?,
    @SerializedName("除息日")
    val exDividendDate: String?,
    @SerializedName("除息參考價")
    val referencePrice: String?,
    @SerializedName("每單位現金股利(元)")
    val cashDividend: String?,
    @SerializedName("填息天數")
    val fillDividendDays: String?,
    @SerializedName("近5年平均填息天數")
    val fillDividendDaysIn5YearsAverage: String?,
    @SerializedName("近5年填息機率(%)")
    val fillDividendOddsRatioIn5Years: String?,
    @SerializedName("股利所得占比(%)")
    val dividendIncomeRatio: String?,
    @SerializedName("利息所得占比(%)")
    val interestIncomeRatio: String?,
    @SerializedName("收益平準金占比(%)")
    val incomeEqualizationRatio: String?,
    @SerializedName("已實現資本利得占比(%)")
    val realizedCapitalGainsRatio: String?,
    @SerializedName("其他所得占比(%)")
    val otherIncomeRatio: String?,
    @SerializedName("收益分配發放日")
    val deliverDate: String?
)
