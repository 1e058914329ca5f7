package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 每日開盤競價基準
 */
data class Dtno97638961Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String? = null,

    /**
     * 開盤競價基準
     */
    @SerializedName("開盤競價基準")
    val referencePricePerDay: String? = null
)
