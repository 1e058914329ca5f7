/*
 * Holds one dated row of thirteen values that Gson reads from JSON by the exact keys in the
 * SerializedName annotations. Every value stays a nullable string, so any numeric use needs
 * parsing and a null check by the caller.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Keys must match the JSON exactly, including the non-ASCII ones, and a key that does not match
 * leaves its field null rather than raising an error.
 */
data class Dtno43456965Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("台指期_淨部位")
    val openInterest: String?,
    @SerializedName("台指期_外資淨部位")
    val foreignInvestmentOpenInterest: String?,
    @SerializedName("台指期_投信淨部位")
    val investmentBankOpenInterest: String?,
    @SerializedName("台指期_自營淨部位")
    val dealerOpenInterest: String?,
    @SerializedName("台指期_前十大淨部位")
    val topTenOpenInterest: String?,
    @SerializedName("台指期_前十大特定人淨部位")
    val specialLegalOpenInterest: String?,
    @SerializedName("小台指期_散戶淨部位")
    val retailInvestorOpenInterest: String?,
    @SerializedName("台指權_外資淨部位")
    val foreignInvestmentOption: String?,
    @SerializedName("台指權_投信淨部位")
    val investmentBankOption: String?,
    @SerializedName("台指權_自營淨部位")
    val dealerOption: String?,
    @SerializedName("PCRatio")
    val pCRatioOption: String?,
    @SerializedName("VIX")
    val vix: String?,
)
