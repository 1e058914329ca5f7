/*
 * Gson reads date, monthly close and four-quarter P/E from each JSON row; missing keys stay null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27017441Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("月收盤")
    val closePrice: String? = null,
    @SerializedName("本益比(近四季)")
    val peRatio: String? = null
)
