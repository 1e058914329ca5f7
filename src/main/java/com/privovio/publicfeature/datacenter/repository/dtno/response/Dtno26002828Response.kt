/*
 * Holds one row of a JSON response that Gson fills by matching each @SerializedName key exactly: a
 * year label plus asset, liability and equity figures, and a per-share value, all kept as text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so a key missing from the JSON leaves that field null, and
 * callers must parse the numbers themselves and handle null before any arithmetic.
 */
data class Dtno26002828Response(

    @SerializedName("年度")
    val yearPeriod: String?,

    @SerializedName("資產總計")
    val totalAssets: String?,

    @SerializedName("流動資產")
    val currentAssets: String?,

    @SerializedName("現金及約當現金")
    val cashEquivalent: String?,

    @SerializedName("短期投資")
    val shortInvestment: String?,

    @SerializedName("應收帳款與票據")
    val accountReceivableBill: String?,

    @SerializedName("存貨")
    val inventory: String?,

    @SerializedName("其他流動資產")
    val otherCurrentAssets: String?,

    @SerializedName("非流動資產")
    val noncurrentAssets: String?,

    @SerializedName("負債總計")
    val totalLiability: String?,

    @SerializedName("流動負債")
    val currentLiability: String?,

    @SerializedName("非流動負債")
    val noncurrentLiability: String?,

    @SerializedName("權益總計")
    val totalEquity: String?,

    @SerializedName("股本")
    val shareCapital: String?,

    @SerializedName("資本公積")
    val capitalReserve: String?,

    @SerializedName("保留盈餘")
    val retainedSurplus: String?,

    @SerializedName("每股淨值(元)")
    val netValuePerShare: String?
)
