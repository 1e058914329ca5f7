package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
年度	營業收入	營業毛利	營業利益	業外收支	稅前純益	稅後純益	稅後純益(母公司)	綜合損益	綜合損益(母公司)	每股盈餘(元)
 */
data class Dtno15578218Response(
    @SerializedName("年度")
    val yearPeriod: String?,
    // 營業收支
    @SerializedName("營業收入")
    val operatingIncome: String?,
    @SerializedName("營業毛利")
    val grossProfit: String?,
    @SerializedName("營業利益")
    val operatingProfit: String?,
    @SerializedName("業外收支")
    val nonoperatingIncome: String?,
    @SerializedName("稅前純益")
    val profitBeforeTax: String?,
    @SerializedName("稅後純益")
    val profitAfterTax: String?,
    @SerializedName("稅後純益(母公司)")
    val profitAfterTaxParent: String?,
    @SerializedName("綜合損益")
    val comprehensiveIncome: String?,
    @SerializedName("綜合損益(母公司)")
    val comprehensiveIncomeParent: String?,
    @SerializedName("每股盈餘(元)")
    val eps: String?
)
