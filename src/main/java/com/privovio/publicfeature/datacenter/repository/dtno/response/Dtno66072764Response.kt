/*
 * Reads one dated closing-price row; Gson fills date from either key, and the last one seen wins
 * if both appear.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno66072764Response(
    @SerializedName(alternate = ["年月"], value = "日期")
    val date: String? = null,
    @SerializedName("收盤價")
    val close: String? = null,
    @SerializedName("還原收盤價")
    val originalClose: String? = null
)
