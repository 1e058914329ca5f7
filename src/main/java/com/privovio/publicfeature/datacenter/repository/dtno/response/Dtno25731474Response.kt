/*
 * Maps one Gson-parsed JSON record, keyed by Chinese column names, to a stock ID plus nullable
 * string fields for corporate events such as disposition days, revenue and financial-statement
 * announcements, dividends, meetings and new listings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, including the maximum remaining disposition days, so an absent
 * key stays null and callers must parse any number or date.
 */
data class Dtno25731474Response(
    /**
     * 股票代號
     */
    @SerializedName("股票代號")
    val stockId: String?,

    /**
     * 處置剩餘天數_最大
     */
    @SerializedName("處置剩餘天數_最大")
    val disposition: String?,

    /**
     * 月營收公告
     */
    @SerializedName("月營收公告")
    val monthlyRevenue: String?,

    /**
     * 財報公告
     */
    @SerializedName("財報公告")
    val financialStatement: String?,

    /**
     * 除息日
     */
    @SerializedName("除息日")
    val exDividend: String?,

    /**
     * 除權日
     */
    @SerializedName("除權日")
    val exRight: String?,

    /**
     * 法說會
     */
    @SerializedName("法說會")
    val investorConference: String?,

    /**
     * 股東會
     */
    @SerializedName("股東會")
    val shareholdersMeeting: String?,

    /**
     * 申報轉讓
     */
    @SerializedName("申報轉讓")
    val transferRegistration: String?,

    /**
     * 新股上市
     */
    @SerializedName("新股上市")
    val newShareIssuance: String?
)
