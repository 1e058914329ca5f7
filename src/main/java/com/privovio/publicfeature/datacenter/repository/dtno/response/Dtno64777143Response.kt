package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 基金基本資料
 */
data class Dtno64777143Response(
    @SerializedName("年度")
    val yyyy: String? = null,
    @SerializedName("股票代號")
    val stockId: String? = null,
    @SerializedName("股票名稱")
    val stockName: String? = null,
    @SerializedName("基金中文名稱")
    val fullName: String? = null,
    @SerializedName("ETF類型")
    val type: String? = null,
    @SerializedName("證券交易稅")
    val tradeTax: String? = null,
    @SerializedName("管理費(%)")
    val managementFee: String? = null,
    @SerializedName("保管費(%)")
    val storageFee: String? = null,
    @SerializedName("日期")
    val yyyyMMddAsset: String? = null,
    @SerializedName("基金淨資產價值(千)1")
    val asset: String? = null,
    @SerializedName("是否配息")
    val dividendPeriod: String? = null
)
