/*
 * Gson fills one row of monthly revenue figures from JSON keyed by Chinese column titles, and
 * every value stays a nullable string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Growth fields hold percentages and revenue amounts are in thousands, as the column titles state.
 */
internal data class Dtno68015846Response(
    @SerializedName("年月")
    val yyyyMM: String? = null,
    @SerializedName("營收YoY(%)")
    val yoy: String? = null,
    @SerializedName("營收MoM(%)")
    val mom: String? = null,
    @SerializedName("累計營收YoY(%)")
    val accYoy: String? = null,
    @SerializedName("單月營收(千)")
    val single: String? = null,
    @SerializedName("累計營收(千)")
    val acc: String? = null
)
