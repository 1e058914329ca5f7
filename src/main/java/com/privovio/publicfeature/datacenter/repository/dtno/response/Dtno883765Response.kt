/*
 * Holds one Gson-parsed JSON record of futures open interest and daily changes for two trader
 * groups, listed net buy/sell amounts, and margin changes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value is a nullable string, so callers must parse the numbers themselves and handle null
 * when a key is absent from the JSON.
 */
data class Dtno883765Response(
    @SerializedName("外資淨未平倉口數")
    val foreignInvestmentNetOpen: String?,

    @SerializedName("外資期貨未平倉增減")
    val foreignInvestmentNetOpenDifference: String?,

    @SerializedName("散戶淨未平倉口數")
    val retailPlayersNetOpen: String?,

    @SerializedName("散戶期貨未平倉增減")
    val retailPlayersNetOpenDifference: String?,

    @SerializedName("上市買賣超金額(億)三大合計")
    val institutionalInvestorsBoughtSold: String?,

    @SerializedName("上市買賣超金額(億)外資")
    val foreignInvestmentBoughtSold: String?,

    @SerializedName("上市買賣超金額(億)投信")
    val investmentTrustBoughtSold: String?,

    @SerializedName("上市買賣超金額(億)自營商")
    val dealerBoughtSold: String?,

    @SerializedName("資增減")
    val financingChange: String?,

    @SerializedName("券增減")
    val loanChange: String?,
)
