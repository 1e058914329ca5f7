package com.privovio.backend2.forumocean.service.api.variable.response.etfdividendresponse

import com.google.gson.annotations.SerializedName

/**
 * ETFDividendResponse
 *
 * @property annualDividends 年度股利列表
 * @property continuousDividendYears 連續配息年數
 * @property dividendDetails 股利明細列表
 * @property exDividendDate 除息日
 * @property fiveYearAverageYield 五年平均殖利率
 * @property lastPurchaseDate 收益分配發放基準日(最後擁有日)
 * @property latestYield 最新殖利率
 * @property paymentDate 除息日支付日
 */
data class ETFDividendResponse(
    @SerializedName("annualDividends")
    val annualDividends: List<AnnualDividend>?,
    @SerializedName("continuousDividendYears")
    val continuousDividendYears: Int?,
    @SerializedName("dividendDetails")
    val dividendDetails: List<DividendDetail>?,
    @SerializedName("exDividendDate")
    val exDividendDate: String?,
    @SerializedName("fiveYearAverageYield")
    val fiveYearAverageYield: String?,
    @SerializedName("lastPurchaseDate")
    val lastPurchaseDate: String?,
    @SerializedName("latestYield")
    val latestYield: String?,
    @SerializedName("paymentDate")
    val paymentDate: String?
)
