package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 對應原始Dtno: 14134073
 */
data class Dtno14134073Response(
    // 股票代號
    @SerializedName("股票代號")
    val stockId: String?,
    // 股票名稱
    @SerializedName("股票名稱")
    val stockName: String?,
    // 營業焦點
    @SerializedName("營業焦點")
    val businessFocus: String?,
    // 產業地位
    @SerializedName("產業地位")
    val industryStatus: String?,
    // 產業龍頭
    @SerializedName("產業龍頭")
    val industryLeader: String?,
)
