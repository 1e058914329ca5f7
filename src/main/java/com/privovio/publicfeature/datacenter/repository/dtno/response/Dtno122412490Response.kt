/*
 * Gson decodes one dated per-stock JSON record into this class, matching each SerializedName key
 * exactly, including its parentheses and percent sign.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Counts and holding changes remain nullable Strings, so callers must parse them.
 */
data class Dtno122412490Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("今日焦點股")
    val todayFocusStock: String?,
    @SerializedName("變動市值(元)")
    val changeMarketValue: String?,
    @SerializedName("買進檔數")
    val buyCount: String?,
    @SerializedName("賣出檔數")
    val sellCount: String?,
    @SerializedName("標籤")
    val tag: String?,
    @SerializedName("持股變動(張)")
    val holdingChange: String?,
    @SerializedName("持股變動率(%)")
    val holdingChangeRate: String?
)
