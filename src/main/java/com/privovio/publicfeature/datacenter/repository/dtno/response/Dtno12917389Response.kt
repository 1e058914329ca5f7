package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 現金流量表
 *
 */
data class Dtno12917389Response(
    @SerializedName("年度")
    val date: String? = null,
    @SerializedName("營業活動現金流量(千)")
    val cashFlow: String? = null,
    @SerializedName("虛盈實虧")
    val falseProfitLoss: String? = null,
    @SerializedName("營收灌水")
    val revenueFlooding:String? = null,
    @SerializedName("公告基本每股盈餘(元)單期")
    val eps: String? = null,
    @SerializedName("業外比重")
    val industryProportion: String? = null,
    @SerializedName("財務信評")
    val financialLevel: String? = null,
    @SerializedName("入不敷出")
    val makeEndsMeet: String? = null
)
