package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 觀察股的狀態
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property monthlyRevenue1 月營收公告日_1
 * @property monthlyRevenue2 月營收公告日_2
 * @property monthlyRevenue3 月營收公告日_3
 * @property monthlyRevenueHistoryHigh1 單月合併營收創歷史新高_1
 * @property monthlyRevenueHistoryHigh2 單月合併營收創歷史新高_2
 * @property monthlyRevenueHistoryHigh3 單月合併營收創歷史新高_3
 * @property alertStartDate 處置時間起
 * @property alertEndDate 處置時間迄
 * @property shareDividendDate 除權日
 * @property cashDividendDate 除息日
 * @property treasuryStockStartDate 買回期間起
 * @property treasuryStockEndDate 買回期間迄
 * @property legalPersonMeetingDate1 開會日期起_1 法說會時間
 * @property legalPersonMeetingDate2 開會日期起_2 法說會時間
 * @property legalPersonMeetingDate3 開會日期起_3 法說會時間
 * @property transferDate 有效轉讓起日
 */
data class Dtno20168946Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("月營收公告日_1")
    val monthlyRevenue1: String?,
    @SerializedName("月營收公告日_2")
    val monthlyRevenue2: String?,
    @SerializedName("月營收公告日_3")
    val monthlyRevenue3: String?,
    @SerializedName("單月合併營收創歷史新高_1")
    val monthlyRevenueHistoryHigh1: String?,
    @SerializedName("單月合併營收創歷史新高_2")
    val monthlyRevenueHistoryHigh2: String?,
    @SerializedName("單月合併營收創歷史新高_3")
    val monthlyRevenueHistoryHigh3: String?,
    @SerializedName("處置時間起")
    val alertStartDate: String?,
    @SerializedName("處置時間迄")
    val alertEndDate: String?,
    @SerializedName("除權日")
    val shareDividendDate: String?,
    @SerializedName("除息日")
    val cashDividendDate: String?,
    @SerializedName("買回期間起")
    val treasuryStockStartDate: String?,
    @SerializedName("買回期間迄")
    val treasuryStockEndDate: String?,
    @SerializedName("開會日期起_1")
    val legalPersonMeetingDate1: String?,
    @SerializedName("開會日期起_2")
    val legalPersonMeetingDate2: String?,
    @SerializedName("開會日期起_3")
    val legalPersonMeetingDate3: String?,
    @SerializedName("有效轉讓起日")
    val transferDate: String?,
)
