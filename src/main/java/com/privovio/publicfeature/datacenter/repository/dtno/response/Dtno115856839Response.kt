/*
 * Gson fills this row of stock id, stock name and ETF type from the annotated JSON keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno115856839Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("ETF類型")
    val etfType: String?
)
