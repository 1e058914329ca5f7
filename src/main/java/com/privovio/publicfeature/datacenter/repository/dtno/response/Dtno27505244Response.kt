package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 個股資訊
 */
data class Dtno27505244Response(
    /**股票代號*/
    @SerializedName("股票代號")
    val stockId: String = "",
    /**股票名稱*/
    @SerializedName("股票名稱")
    val stockName: String = "",
    /**法人開會日期起*/
    @SerializedName("法人開會日期起")
    val legalPersonMeetingStart1: String = "",
    /**法人開會日期起2*/
    @SerializedName("法人開會日期起2")
    val legalPersonMeetingStart2: String = "",
    /**法說會擇要訊息*/
    @SerializedName("法說會擇要訊息")
    val legalPersonMeetingDetail1: String = "",
    /**法說會擇要訊息2*/
    @SerializedName("法說會擇要訊息2")
    val legalPersonMeetingDetail2: String = "",
    /**增資股上市日期*/
    @SerializedName("增資股上市日期")
    val capitalIncreaseDate: String = "",
    /**增資股來源*/
    @SerializedName("增資股來源")
    val capitalIncreaseSource: String = "",
    /**增資股種類*/
    @SerializedName("增資股種類")
    val capitalIncreaseType: String = "",
    /**庫藏買回期間起*/
    @SerializedName("庫藏買回期間起")
    val treasuryStockStart: String = "",
    /**庫藏買回期間迄*/
    @SerializedName("庫藏買回期間迄")
    val treasuryStockEnd: String = "",
    /**庫藏買回種類*/
    @SerializedName("庫藏買回種類")
    val treasuryStockType: String = "",
    /**庫藏買回目的*/
    @SerializedName("庫藏買回目的")
    val treasuryStockReason: String = "",
    /**庫藏買回區間最低價格*/
    @SerializedName("買回區間最低價格")
    val treasuryStockLowestPrice: String = "",
    /**暫停交易日期*/
    @SerializedName("暫停交易日期")
    val suspendTradeStart: String = "",
    /**恢復交易日期*/
    @SerializedName("恢復交易日期")
    val suspendTradeEnd: String = "",
    /**身分*/
    @SerializedName("身分")
    val transferIdentity: String = "",
    /**轉讓方式*/
    @SerializedName("轉讓方式")
    val transferMethod: String = "",
    /**申報張數*/
    @SerializedName("申報張數")
    val transferThousandShare: String = "",
    /**有效轉讓起日*/
    @SerializedName("有效轉讓起日")
    val transferStart: String = "",
    /**有效轉讓迄日*/
    @SerializedName("有效轉讓迄日")
    val transferEnd: String = "",
    /**月營收公告*/
    @SerializedName("月營收公告")
    val monthlyRevenueAnnouncement: String = "",
    /**財報公告*/
    @SerializedName("財報公告")
    val financialStatementAnnouncement: String = "",
    /**除權日*/
    @SerializedName("除權日")
    val shareDividend: String = "",
    /**除息日*/
    @SerializedName("除息日")
    val cashDividend: String = "",
    /**股東會日期*/
    @SerializedName("股東會日期")
    val shareholderMeeting: String = "",
    /**臨時(常)會*/
    @SerializedName("臨時(常)會")
    val shareholderMeetingType: String = "",
    /**普通股每股面額*/
    @SerializedName("普通股每股面額")
    val parValue: String = "",
)
