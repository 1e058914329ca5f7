/*
 * Holds one row of a Gson-decoded JSON response, mapping each Chinese-keyed column onto an
 * English-named property through @SerializedName; every value, including counts and percentages,
 * stays raw text for callers to parse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can call; a key missing from the JSON then leaves its property as an empty string instead of
 * null.
 */
data class Dtno50502176Response(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("月外資買賣超")
    val foreignInvestorsVolume: String = "",
    @SerializedName("月投信買賣超")
    val investmentTrustVolume: String = "",
    @SerializedName("月自營商買賣超")
    val brokerVolume: String = "",
    @SerializedName("月自營商買賣超(避險)")
    val hedgingVolume: String = "",
    @SerializedName("月自營商買賣超(自行買賣)")
    val selfOwnVolume: String = "",
    @SerializedName("月三大法人買賣超")
    val institutionalInvestorsVolume: String = "",
    @SerializedName("月外資持股(張)")
    val foreignShare: String = "",
    @SerializedName("月投信持股(張)")
    val investmentTrustShare: String = "",
    @SerializedName("月自營商持股(張)")
    val brokerShare: String = "",
    @SerializedName("月三大法人持股合計")
    val institutionalInvestorsShare: String = "",
    @SerializedName("月外資持股比率(%)")
    val foreignSharePercentage: String = "",
    @SerializedName("月投信持股比率(%)")
    val investmentTrustSharePercentage: String = "",
    @SerializedName("月自營商持股比率(%)")
    val brokerSharePercentage: String = "",
    @SerializedName("月三大法人持股比率(%)")
    val institutionalInvestorsSharePercentage: String = ""
)
