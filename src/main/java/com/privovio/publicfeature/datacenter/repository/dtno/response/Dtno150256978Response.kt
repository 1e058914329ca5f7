/*
 * Binds the date and net value labels of one Gson row to two nullable String properties.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno150256978Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String?,
    /**
     * 淨值
     */
    @SerializedName("淨值")
    val netValue: String?
)
