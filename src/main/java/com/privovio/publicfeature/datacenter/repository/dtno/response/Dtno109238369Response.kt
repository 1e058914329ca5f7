package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/*
    ETF收益評比
        [ {
            "股票代號" : "string",
            "股票名稱" : "string",
            "精選標籤" : "string",
            "年化報酬%(成立以來)" : "string",
            "殖利率%" : "string",
            "配息頻率" : "string",
            "3月報酬%" : "string",
            "1年報酬%" : "string",
            "總報酬%(成立以來)" : "string",
            "成立年數" : "string",
            "資產規模(億)" : "string",
            "內扣費用%" : "string",
            "投資區域" : "string",
            "英文代碼" : "string"
        } ]
 */
data class Dtno109238369Response(
    @SerializedName(value = "股票代號")
    val stockId: String?,
    @SerializedName(value = "股票名稱")
    val stockName: String?,
    @SerializedName(value = "精選標籤")
    val selectedTag: String?,
    @SerializedName(value = "年化報酬%(成立以來)")
    val annualizedReturnSinceInception: String?,
    @SerializedName(value = "殖利率%")
    val yieldRate: String?,
    @SerializedName(value = "配息頻率")
    val dividendFrequency: String?,
    @SerializedName(value = "3月報酬%")
    val threeMonthReturn: String?,
    @SerializedName(value = "1年報酬%")
    val oneYearReturn: String?,
    @SerializedName(value = "總報酬%(成立以來)")
    val totalReturnSinceInception: String?,
    @SerializedName(value = "成立年數")
    val yearsEstablished: String?,
    @SerializedName(value = "資產規模(億)")
    val assetScale: String?,
    @SerializedName(value = "內扣費用%")
    val expenseRatio: String?,
    @SerializedName(value = "投資區域")
    val investmentRegion: String?,
    @SerializedName(value = "英文代碼")
    val englishCode: String?,
)
