/*
 * Gson maps one security row with its ID and name, plus separate listing-market fields for stocks,
 * ETFs and ETNs; any key missing from the JSON leaves that property null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno105115433Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("上市上櫃")
    val stockMarket: String?,
    @SerializedName("ETF上市上櫃")
    val etfMarket: String?,
    @SerializedName("ETN上市上櫃")
    val etnMarket: String?
)
