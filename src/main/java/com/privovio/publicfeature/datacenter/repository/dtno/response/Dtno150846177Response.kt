/*
 * Maps one JSON row with Chinese column keys onto English-named properties through Gson's
 * SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable Strings: Gson leaves any absent key null and numbers unparsed.
 */
data class Dtno150846177Response (
    @SerializedName("排名")
    val rank: String?,

    @SerializedName("年月")
    val yearMonth: String?,

    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("股票名稱")
    val stockName: String?,

    @SerializedName("持股人數")
    val shareholderCount: String?,

    @SerializedName("成立以來年化報酬率(%)")
    val annualizedReturnRateSinceInception: String?
)
