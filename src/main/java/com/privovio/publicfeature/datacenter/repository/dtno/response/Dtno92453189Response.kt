/*
 * Gson deserializes one yearly record keyed by the Chinese labels in @SerializedName, covering
 * meeting, repurchase, gift and disposition dates.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The gift flag is a String rather than a Boolean, so callers must read its text themselves, and
 * every property stays null when Gson finds no matching key.
 */
data class Dtno92453189Response(
    /**
     * 年度
     */
    @SerializedName("年度")
    val year: String? = null,
    /**
     * 股東會日期
     */
    @SerializedName("股東會日期")
    val shareholdersMeetingDate: String? = null,
    /**
     * 融券回補日
     */
    @SerializedName("融券回補日")
    val shortSellingRepurchaseDate: String? = null,
    /**
     * 紀念品公告日
     */
    @SerializedName("紀念品公告日")
    val commemorativeGiftAnnouncementDate: String? = null,
    /**
     * 是否發放紀念品
     */
    @SerializedName("是否發放紀念品")
    val isCommemorativeGiftIssued: String? = null,
    /**
     * 最後買進日
     */
    @SerializedName("最後買進日")
    val lastPurchaseDate: String? = null,
    /**
     * 處置時間起
     */
    @SerializedName("處置時間起")
    val alertStartDate: String? = null,
    /**
     * 處置時間迄
     */
    @SerializedName("處置時間迄")
    val alertEndDate: String? = null
)
