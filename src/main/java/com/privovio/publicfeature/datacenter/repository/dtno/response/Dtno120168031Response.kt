/*
 * Holds one decoded row of dated corporate events, matched to JSON by the Chinese keys in each
 * @SerializedName; every value, including the lowest buyback price, stays a nullable String for
 * callers to parse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so a row that names only some events leaves the rest null.
 */
data class Dtno120168031Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String? = null,
    /**
     * 法說會
     */
    @SerializedName("法說會")
    val legalPersonMeeting: String? = null,
    /**
     * 增資新股
     */
    @SerializedName("增資新股")
    val capitalIncreaseNewStock: String? = null,
    /**
     * 庫藏股
     */
    @SerializedName("庫藏股")
    val treasuryStock: String? = null,
    /**
     * 申報轉讓
     */
    @SerializedName("申報轉讓")
    val shareTransfer: String? = null,
    /**
     * 月營收公告
     */
    @SerializedName("月營收公告")
    val monthlyRevenueAnnouncement: String? = null,
    /**
     * 財報公告
     */
    @SerializedName("財報公告")
    val financialStatementAnnouncement: String? = null,
    /**
     * 轉讓方式
     */
    @SerializedName("轉讓方式")
    val shareTransferMethod: String? = null,
    /**
     * 買回區間最低價格
     */
    @SerializedName("買回區間最低價格")
    val treasuryStockLowestPrice: String? = null
)
