/*
 * Gson fills this class from a JSON record keyed by quarter and by ex-rights and ex-dividend date
 * labels, with one String per key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Dates arrive as unparsed text, and any missing key stays null.
 */
data class Dtno92451560Response(
    /**
     * 年季
     */
    @SerializedName("年季")
    val quarter: String? = null,
    /**
     * 除權日
     */
    @SerializedName("除權日")
    val shareDividendDate: String? = null,
    /**
     * 除權最後回補日
     */
    @SerializedName("除權最後回補日")
    val shareDividendLastPatchDate: String? = null,
    /**
     * 除息日
     */
    @SerializedName("除息日")
    val cashDividendDate: String? = null,
    /**
     * 除息最後回補日
     */
    @SerializedName("除息最後回補日")
    val cashDividendLastPatchDate: String? = null
)
