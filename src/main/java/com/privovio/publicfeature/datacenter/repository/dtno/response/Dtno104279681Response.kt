/*
 * Gson maps one daily closing-price row; the date and price arrive as unparsed, nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno104279681Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)
