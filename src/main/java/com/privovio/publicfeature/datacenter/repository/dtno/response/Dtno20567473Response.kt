package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 日 KD 查詢
 */
data class Dtno20567473Response(
    /**
     * 交易日期
     */
    @SerializedName("日期")
    val date: String? = null,
    /**
     * K 9 (非還原)
     */
    @SerializedName("日K(9)(非還原)")
    val kValue: String? = null,
    /**
     * D 9 (非還原)
     */
    @SerializedName("日D(9)(非還原)")
    val dValue: String? = null,
    /**
     * K 9 (還原)
     */
    @SerializedName("日K(9)(還原)")
    val originalKValue: String? = null,
    /**
     * D 9 (還原)
     */
    @SerializedName("日D(9)(還原)")
    val originalDValue: String? = null,
)
