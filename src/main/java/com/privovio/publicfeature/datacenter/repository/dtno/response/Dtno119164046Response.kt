package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 基金折溢價
 */
data class Dtno119164046Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String?,
    /**
     * 基金規模(億)
     */
    @SerializedName("基金規模(億)")
    val fundScale: String?,
    /**
     * 基金規模變動(%)
     */
    @SerializedName("基金規模變動(%)")
    val fundScaleChange: String?,
    /**
     * 折溢價(%)
     */
    @SerializedName("折溢價(%)")
    val discountPremium: String?,
    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val closePrice: String?,
    /**
     * 淨值
     */
    @SerializedName("淨值")
    val netValue: String?
)
