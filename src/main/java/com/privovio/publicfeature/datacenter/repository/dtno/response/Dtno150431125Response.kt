/*
 * Gson decodes one dated row pairing a stock and issuer with investment strategy and net value; a
 * missing key leaves its field null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno150431125Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("股票代號") val stockId: String?,
    @SerializedName("投信代碼") val issuerId: String?,
    @SerializedName("投信") val issuerName: String?,
    @SerializedName("投資策略") val investmentStrategy: String?,
    @SerializedName("淨值") val netValue: String?,
)
