/*
 * Holds one decoded row whose JSON keys are the Chinese names in each @SerializedName, all kept as
 * nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a key missing from the JSON leaves its field null.
 */
data class Dtno119549983Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String? = null,
    /**
     * 日期1
     */
    @SerializedName("日期1")
    val date1: String? = null,
    /**
     * 暫停交易日期
     */
    @SerializedName("暫停交易日期")
    val suspendTradeStart: String? = null,
    /**
     * 恢復交易日期
     */
    @SerializedName("恢復交易日期")
    val suspendTradeEnd: String? = null,
    /**
     * 增資股來源
     */
    @SerializedName("增資股來源")
    val capitalIncreaseSource: String? = null,
    /**
     * 種類
     */
    @SerializedName("種類")
    val capitalIncreaseType: String? = null
)
