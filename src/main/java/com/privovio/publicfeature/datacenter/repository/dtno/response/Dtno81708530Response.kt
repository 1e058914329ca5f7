package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * ETF報酬資訊 API response
 * @property id 股票代號
 * @property name 股票名稱
 * @property choiceTag 精選標籤
 * @property threeMonthsReturn 3月報酬
 * @property sixMonthsReturn 6月報酬
 * @property oneYearReturn 1年報酬
 * @property threeYearsReturn 3年報酬
 * @property fiveYearsReturn 5年報酬
 * @property tenYearsReturn 10年報酬
 * @property totalReturn 總報酬(成立以來)
 * @property annualizedReturn 年化報酬(成立以來)
 * @property annualYieldRate 年殖利率
 * @property dividendFrequency 配息頻率
 * @property yearsOfEstablishment 成立年數
 * @property assetSize 資產規模(億)
 * @property fundId 基金代號
 */
data class Dtno81708530Response(
    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("精選標籤")
    val choiceTag: String?,
    @SerializedName("3月報酬")
    val threeMonthsReturn: String?,
    @SerializedName("6月報酬")
    val sixMonthsReturn: String?,
    @SerializedName("1年報酬")
    val oneYearReturn: String?,
    @SerializedName("3年報酬")
    val threeYearsReturn: String?,
    @SerializedName("5年報酬")
    val fiveYearsReturn: String?,
    @SerializedName("10年報酬")
    val tenYearsReturn: String?,
    @SerializedName("總報酬(成立以來)")
    val totalReturn: String?,
    @SerializedName("年化報酬(成立以來)")
    val annualizedReturn: String?,
    @SerializedName("年殖利率")
    val annualYieldRate: String?,
    @SerializedName("配息頻率")
    val dividendFrequency: String?,
    @SerializedName("成立年數")
    val yearsOfEstablishment: String?,
    @SerializedName("資產規模(億)")
    val assetSize: String?,
    @SerializedName("基金代號")
    val fundId: String?
)
