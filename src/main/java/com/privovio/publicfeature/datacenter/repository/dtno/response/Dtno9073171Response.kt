package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 持有股票
 * @param date 年月
 * @param stockId 標的代號期底
 * @param stockName 標的名稱期底
 * @param investingPercentage 投資比率(%)期底
 * @param fundTotalAsset 基金規模(百萬)期底
 * @param heldThousandShare 持有張數
 */
data class Dtno9073171Response(
    @field:SerializedName("年月")
    val date: String?,
    @field:SerializedName("標的代號:期底")
    val stockId: String?,
    @field:SerializedName("標的名稱:期底")
    val stockName: String?,
    @field:SerializedName("投資比率(%):期底")
    val investingPercentage: String?,
    @field:SerializedName("基金規模(百萬):期底")
    val fundTotalAsset: String?,
    @field:SerializedName("持有張數")
    val heldThousandShare: String?
)
