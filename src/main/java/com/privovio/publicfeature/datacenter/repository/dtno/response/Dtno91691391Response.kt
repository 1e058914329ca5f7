/*
 * Gson row for a yearly contract calendar; every value arrives as nullable text keyed by its
 * Chinese column label, so callers parse dates and months themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno91691391Response(

    /**
     * 年度
     */
    @SerializedName("年度")
    val year : String?,

    /**
     * 最後交易日
     */
    @SerializedName("最後交易日")
    val lastTradingDate: String?,

    /**
     * 代號
     */
    @SerializedName("代號")
    val contractId: String?,

    /**
     * 名稱
     */
    @SerializedName("名稱")
    val contractName: String?,

    /**
     * 交割月份
     */
    @SerializedName("交割月份")
    val tradeSettlementMonth: String?
)
