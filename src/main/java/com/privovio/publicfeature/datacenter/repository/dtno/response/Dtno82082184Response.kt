package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * ETF持股人數增減資訊
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property numberOfShareholders 持股人數
 * @property increaseOrDecreaseTheNumberOfPeople 增減人數(月)
 */
data class Dtno82082184Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("持股人數")
    val numberOfShareholders: String?,
    @SerializedName("增減人數(月)")
    val increaseOrDecreaseTheNumberOfPeople: String?
)
