/*
 * Holds one row of a Gson-parsed response where every column, including the dates and the buyback
 * price, arrives as a nullable string under a Chinese key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor; Gson starts from these
 * nulls, and an absent key leaves its property null for callers to check.
 */
data class Dtno27524626Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("法說會")
    val legalPersonMeeting: String? = null,
    @SerializedName("增資新股")
    val capitalIncrease: String? = null,
    @SerializedName("庫藏股")
    val treasuryStock: String? = null,
    @SerializedName("申報轉讓")
    val shareTransfer: String? = null,
    @SerializedName("月營收公告")
    val monthlyRevenueAnnouncement: String? = null,
    @SerializedName("財報公告")
    val financialStatementAnnouncement: String? = null,

    @SerializedName("暫停交易日期")
    val suspendTradeStart: String? = null,
    @SerializedName("恢復交易日期")
    val suspendTradeEnd: String? = null,

    @SerializedName("轉讓方式")
    val shareTransferMethod: String? = null,

    @SerializedName("增資股來源")
    val capitalIncreaseSource: String? = null,
    @SerializedName("種類")
    val capitalIncreaseType: String? = null,

    @SerializedName("買回區間最低價格")
    val treasuryStockLowestPrice: String? = null
)
