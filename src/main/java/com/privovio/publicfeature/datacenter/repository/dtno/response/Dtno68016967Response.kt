/*
 * Gson fills one row of quarterly EPS figures, keyed by Chinese column titles, into nullable
 * strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * yyyy0Q takes the year-quarter column, and a missing column leaves its field null.
 */
internal data class Dtno68016967Response(
    @SerializedName("年季")
    val yyyy0Q: String? = null,
    @SerializedName("EPS")
    val eps: String? = null,
    @SerializedName("累計EPS")
    val accEps: String? = null,
    @SerializedName("EPS年增率")
    val epsYoy: String? = null,
    @SerializedName("累計EPS年增率")
    val accEpsYoy: String? = null
)
