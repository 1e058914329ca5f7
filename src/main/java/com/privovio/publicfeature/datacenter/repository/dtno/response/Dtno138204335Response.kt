/*
 * Maps one Gson-parsed row of per-stock closing prices over several look-back windows onto
 * nullable string properties keyed by Chinese labels.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value, prices included, is a nullable String; each serialized name must match its JSON key
 * exactly, parentheses included.
 */
data class Dtno138204335Response (
    // 股票代號
    @SerializedName("股票代號")
    val commodityId: String?,

    // 股票名稱
    @SerializedName("股票名稱")
    val commodityName: String?,

    // 收盤價(近1日)
    @SerializedName("收盤價(近1日)")
    val closePriceRecent1: String?,

    // 收盤價(近3日)
    @SerializedName("收盤價(近3日)")
    val closePriceRecent3: String?,

    // 收盤價(近5日)
    @SerializedName("收盤價(近5日)")
    val closePriceRecent5: String?,

    // 收盤價(近20日)
    @SerializedName("收盤價(近20日)")
    val closePriceRecent20: String?,

    // 收盤價(今年以來)
    @SerializedName("收盤價(今年以來)")
    val closePriceYearToDate: String?,
)
