package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * ＥＴＦ歷史現金股利資料表
 */
data class Dtno85029779Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName(value = "除息日", alternate = ["收益分配發放日"])
    val cashDividendDate: String?,
    @SerializedName("每單位現金股利(元)")
    val cashDividendPerUnit: String?,
)
