/*
 * Gson decodes one dated JSON record here; all four values stay nullable Strings, so callers must
 * parse the count, market value and ratio.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno122664070Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("主動式ETF持有檔數")
    val activeEtfHoldingCount: String?,
    @SerializedName("主動式ETF持股市值(元)")
    val activeEtfHoldingMarketValue: String?,
    @SerializedName("主動式ETF佔個股總市值%")
    val activeEtfMarketValueRatio: String?
)
