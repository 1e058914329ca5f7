/*
 * Gson row model for one dated open, high, low, close and volume record; values stay Strings, not
 * numbers.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null when its key is absent.
 */
data class Dtno26978010Response(
    @SerializedName("日期") val date: String? = null,
    @SerializedName("開盤價") val openPrice: String? = null,
    @SerializedName("最高價") val highestPrice: String? = null,
    @SerializedName("最低價") val lowestPrice: String? = null,
    @SerializedName("收盤價") val closePrice: String? = null,
    @SerializedName("成交量") val dealVolume: String? = null,
)
