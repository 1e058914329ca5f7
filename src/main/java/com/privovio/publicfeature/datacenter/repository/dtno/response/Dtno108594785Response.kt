/*
 * Gson maps one stock listing entry, with its code, name, category and tag, onto this class.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno108594785Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("類別")
    val category: String?,
    @SerializedName("標籤")
    val tag: String?
)
