package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 外資期貨淨口數
 */
data class Dtno47078304Response(
    @SerializedName("代號")
    val id: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("期貨多空交易口數淨額")
    val foreignChange: String?,
    @SerializedName("期貨多空未平倉口數淨額")
    val foreignOpenInterest: String?,
)
