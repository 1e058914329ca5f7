package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/*
        [ {
             "年度" : "string",
             "股票代號" : "string",
             "股票名稱" : "string",
             "分類" : "string",
             "停止交易起始日" : "string",
             "恢復買賣日期" : "string",
             "分割比率" : "string",
             "開盤競價基準" : "string",
             "最後回補日" : "string",
             "分割前受益權單位數" : "string",
             "分割後受益權單位數" : "string"
         } ]
 */
data class Dtno109924336Response(
    @SerializedName(value = "年度")
    val year: String?,
    @SerializedName(value = "股票代號")
    val stockId: String?,
    @SerializedName(value = "股票名稱")
    val stockName: String?,
    @SerializedName(value = "分類")
    val category: String?,
    @SerializedName(value = "停止交易起始日")
    val tradingSuspensionStartDate: String?,
    @SerializedName(value = "恢復買賣日期")
    val tradingResumptionDate: String?,
    @SerializedName(value = "分割比率")
    val splitRatio: String?,
    @SerializedName(value = "開盤競價基準")
    val openingAuctionReference: String?,
    @SerializedName(value = "最後回補日")
    val lastBuyBackDate: String?,
    @SerializedName(value = "分割前受益權單位數")
    val preSplitUnits: String?,
    @SerializedName(value = "分割後受益權單位數")
    val postSplitUnits: String?,
)
