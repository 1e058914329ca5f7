package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 公告除息及配發
 */
data class Dtno65055110Response(
    @SerializedName("年度")
    val yyyy: String? = null,
    @SerializedName("年度1")
    val yyyy1: String? = null,
    @SerializedName("股票代號")
    val stockId: String? = null,
    @SerializedName("除息日")
    val yyyyMMddExDividend: String? = null,
    @SerializedName("每單位配發金額(元)")
    val dividendPerShare: String? = null,
    @SerializedName("收益分配發放日")
    val yyyyMMddDividend: String? = null
)
