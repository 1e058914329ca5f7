/*
 * Gson fills one row of yearly dividend data, keyed by Chinese column titles, into nullable
 * strings that stay unparsed text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * A column missing from the row leaves its field null, since every default is null.
 */
internal data class Dtno66921348Response(
    @SerializedName("年度")
    val year: String? = null,
    @SerializedName("現金股利合計(元)")
    val cashDividend: String? = null,
    @SerializedName("殖利率(%)")
    val yieldRate: String? = null,
    @SerializedName("是否配息")
    val dividendPeriod: String? = null
)
