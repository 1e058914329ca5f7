/*
 * Holds one weekly row of Taiwanese institutional-investor data: net buy/sell volumes, holdings
 * and holding ratios for foreign investors, investment trusts and dealers, plus their combined
 * totals. Gson fills each property from the Chinese JSON key named in its SerializedName
 * annotation.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value stays as text, so callers must parse numbers and percentages themselves. Because
 * every parameter has a default, Kotlin generates a no-argument constructor that Gson can call, so
 * any key missing from the response leaves that property as an empty string.
 */
data class Dtno50499172Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String = "",
    /**
     * 週外資買賣超
     */
    @SerializedName("週外資買賣超")
    val foreignInvestorsVolume: String = "",
    /**
     * 週投信買賣超
     */
    @SerializedName("週投信買賣超")
    val investmentTrustVolume: String = "",
    /**
     * 週自營商買賣超
     */
    @SerializedName("週自營商買賣超")
    val brokerVolume: String = "",
    /**
     * 週自營商買賣超(避險)
     */
    @SerializedName("週自營商買賣超(避險)")
    val hedgingVolume: String = "",
    /**
     * 週自營商買賣超(自行買賣)
     */
    @SerializedName("週自營商買賣超(自行買賣)")
    val selfOwnVolume: String = "",
    /**
     * 週三大法人買賣超
     */
    @SerializedName("週三大法人買賣超")
    val institutionalInvestorsVolume: String = "",
    /**
     * 週外資持股(張)
     */
    @SerializedName("週外資持股(張)")
    val foreignShare: String = "",
    /**
     * 週投信持股(張)
     */
    @SerializedName("週投信持股(張)")
    val investmentTrustShare: String = "",
    /**
     * 週自營商持股(張)
     */
    @SerializedName("週自營商持股(張)")
    val brokerShare: String = "",
    /**
     * 週三大法人持股合計
     */
    @SerializedName("週三大法人持股合計")
    val institutionalInvestorsShare: String = "",
    /**
     * 週外資持股比率(%)
     */
    @SerializedName("週外資持股比率(%)")
    val foreignSharePercentage: String = "",
    /**
     * 週投信持股比率(%)
     */
    @SerializedName("週投信持股比率(%)")
    val investmentTrustSharePercentage: String = "",
    /**
     * 週自營商持股比率(%)
     */
    @SerializedName("週自營商持股比率(%)")
    val brokerSharePercentage: String = "",
    /**
     * 週三大法人持股比率(%)
     */
    @SerializedName("週三大法人持股比率(%)")
    val institutionalInvestorsSharePercentage: String = ""
)
