/*
 * Holds one record of a stock-event response that Gson fills from JSON whose keys are Chinese
 * column labels, each mapped by @SerializedName to an English-named property. One flat record
 * covers capital-increase listings, treasury-stock repurchases, disposal measures, shareholders'
 * meetings, annual-report EPS and share-transfer declarations, with the transfer group repeated
 * for a second-most-recent entry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so dates, share counts, prices and EPS arrive as raw text
 * that callers must parse themselves, and a missing JSON key leaves its property null. Keys must
 * match exactly, including the en dash in the transfer labels, or the value is not bound.
 */
data class Dtno50408611Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("增資新股上市日期")
    val capitalIncreaseDate: String?,
    @SerializedName("增資股上市張數")
    val capitalIncreaseNewShares: String?,
    @SerializedName("增資股來源")
    val capitalIncreaseSource: String?,
    @SerializedName("增資股種類")
    val capitalIncreaseCategory: String?,
    @SerializedName("庫藏日期")
    val treasuryStockDate: String?,
    @SerializedName("庫藏股買回期間起")
    val treasuryStockRepurchaseStartDate: String?,
    @SerializedName("庫藏股買回期間迄")
    val treasuryStockRepurchaseEndDate: String?,
    @SerializedName("庫藏買回種類")
    val treasuryStockRepurchaseCategory: String?,
    @SerializedName("庫藏買回目的")
    val treasuryStockRepurchasePurpose: String?,
    @SerializedName("買回區間最低價格(元)")
    val treasuryStockRepurchaseLowestPrice: String?,
    @SerializedName("處置時間起")
    val disposalStartDate: String?,
    @SerializedName("處置時間迄")
    val disposalEndDate: String?,
    @SerializedName("處置措施")
    val disposalMeasure: String?,
    @SerializedName("股東會日期")
    val shareholdersMeetingDate: String?,
    @SerializedName("臨時(常)會")
    val extraordinaryGeneralMeeting: String?,
    @SerializedName("年報公告日")
    val annualReportDate: String?,
    @SerializedName("年報EPS")
    val annualReportEps: String?,
    @SerializedName("申報轉讓日期")
    val shareTransferDate: String?,
    @SerializedName("申報張數–自有")
    val shareTransferSheetsOwned: String?,
    @SerializedName("申報張數–保留運用")
    val shareTransferSheetsReserved: String?,
    @SerializedName("申報張數")
    val shareTransferSheets: String?,
    @SerializedName("身分")
    val shareTransferIdentity: String?,
    @SerializedName("轉讓方式")
    val shareTransferMethod: String?,
    @SerializedName("申報轉讓日期(近第二次)")
    val shareTransferDateTwoTimes: String?,
    @SerializedName("申報張數–自有(近第二次)")
    val shareTransferSheetsOwnedTwoTimes: String?,
    @SerializedName("申報張數–保留運用(近第二次)")
    val shareTransferSheetsReservedTwoTimes: String?,
    @SerializedName("申報張數(近第二次)")
    val shareTransferSheetsTwoTimes: String?,
    @SerializedName("身分(近第二次)")
    val shareTransferIdentityTwoTimes: String?,
    @SerializedName("轉讓方式(近第二次)")
    val shareTransferMethodTwoTimes: String?
)
