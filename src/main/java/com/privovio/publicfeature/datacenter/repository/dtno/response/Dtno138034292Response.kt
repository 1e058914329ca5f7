/*
 * Gson binds each JSON row's Chinese keys to these properties; both arrive as strings, so any date
 * or numeric use requires parsing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno138034292Response(
    // 日期
    @SerializedName("日期")
    val date: String?,

    // 主動式ETF持有檔數
    @SerializedName("主動式ETF持有檔數")
    val activeEtfHoldingCount: String?,
)
