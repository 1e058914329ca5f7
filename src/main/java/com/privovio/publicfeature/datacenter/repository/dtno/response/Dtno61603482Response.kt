/*
 * Holds one Gson-decoded row pairing a date with the highest, lowest, top, middle and bottom
 * prices, all kept as text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * A key absent from the JSON leaves its field null, so callers must check each value before
 * parsing it.
 */
internal data class Dtno61603482Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("最高價")
    val highestPrice: String?,
    @SerializedName("最低價")
    val lowestPrice: String?,
    @SerializedName("上關價")
    val topPrice: String?,
    @SerializedName("中關價")
    val midPrice: String?,
    @SerializedName("下關價")
    val bottomPrice: String?
)
