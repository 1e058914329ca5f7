/*
 * Models one yearly distribution record decoded by Gson, binding each Chinese JSON key to a
 * property: the related dates, the per-unit amount and the income-source percentages.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value, including the percentage ratios, arrives as a nullable String, so callers must
 * convert it before arithmetic and handle null for absent keys.
 */
data class Dtno85920956Response(
    @SerializedName("年度")
    val year: String?,
    @SerializedName("最後買進日")
    val lastBuyDate: String?,
    @SerializedName("除息日")
    val exDividendDate: String?,
    @SerializedName("領息日")
    val payDate: String?,
    @SerializedName("實際配發公布日")
    val actualDistributionDate: String?,
    @SerializedName("每單位配發金額(元)")
    val amountPerUnit: String?,
    @SerializedName("股利所得占比(%)")
    val dividendIncomeRatio: String?,
    @SerializedName("利息所得占比(%)")
    val interestIncomeRatio: String?,
    @SerializedName("收益平準金占比(%)")
    val incomeStabilizationFundRatio: String?,
    @SerializedName("已實現資本利得占比(%)")
    val realizedCapitalGainsRatio: String?,
    @SerializedName("其他所得占比(%)")
    val otherIncomeRatio: String?,
    @SerializedName("年月")
    val yearMonth: String?,
)
