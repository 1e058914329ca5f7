/*
 * Gson target for one row holding a date and the price-earnings ratio over the last four quarters,
 * both as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27467818Response(
    @SerializedName("日期")
    val date: String? = null,// 日期
    @SerializedName("本益比(近四季)")
    val peRatio: String? = null// 本益比 Price-Earning Ratio (PER)
)
