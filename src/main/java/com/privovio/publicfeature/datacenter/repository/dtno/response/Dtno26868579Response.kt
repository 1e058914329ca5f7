/*
 * Gson row model with the same date handling as Dtno26868457Response but holding EPS and
 * non-operating figures, all kept as nullable Strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Date accepts either the 年季 or 年度 key; missing keys stay null.
 */
data class Dtno26868579Response(
    @SerializedName(
        value = "年季",
        alternate = ["年度"]
    )
    val date: String? = null,
    @SerializedName("EPS")
    val eps: String? = null,
    @SerializedName("累計EPS")
    val accumulatedEps: String? = null,
    @SerializedName("業外佔淨利比")
    val nonoperatingProfitRatio: String? = null,
    @SerializedName("業外收支")
    val nonoperatingIncome: String? = null,
    @SerializedName("稅前純益")
    val netProfitBeforeTax: String? = null,
    @SerializedName("收盤價")
    val closedPrice: String? = null
)
