/*
 * Gson maps a JSON record keyed by the Chinese labels in @SerializedName onto this class's
 * nullable String properties.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All values stay raw text, including dates and the record-high flag, and a key absent from the
 * JSON leaves its property null.
 */
data class Dtno92450810Response(
    /**
     * 年月
     */
    @SerializedName("年月")
    val month: String? = null,
    /**
     * 公告日
     */
    @SerializedName("公告日")
    val postDate: String? = null,
    /**
     * 單月合併營收創歷史新高
     */
    @SerializedName("單月合併營收創歷史新高")
    val monthlyRevenueHistoryHigh: String? = null,
    /**
     * 開會日期起
     */
    @SerializedName("開會日期起")
    val legalPersonMeetingDate1: String? = null,
    /**
     * 開會日期起2
     */
    @SerializedName("開會日期起2")
    val legalPersonMeetingDate2: String? = null,
    /**
     * 其他備註
     */
    @SerializedName("其他備註")
    val others: String? = null
)
