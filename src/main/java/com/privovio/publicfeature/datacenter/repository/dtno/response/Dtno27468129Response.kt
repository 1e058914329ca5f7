/*
 * Gson target for one row holding a date and the price-to-book ratio as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27468129Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("股價淨值比")
    val pbRatio: String? = null,
)
