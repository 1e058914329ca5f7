package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 年季	資產總計	流動資產	現金及約當現金	短期投資	應收帳款與票據	存貨	其他流動資產	非流動資產	負債總計	流動負債	非流動負債	權益總計	股本	資本公積	保留盈餘	每股淨值(元)
 */
data class Dtno15578531Response(
    @SerializedName("年季")
    val yearQuarter: String?,
    // 資產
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
    // 負債
    @SerializedName("負債總計")
    val totalLiability: String?,
    @SerializedName("流動負債")
    val currentLiability: String?,
    @SerializedName("非流動負債")
    val noncurrentLiability: String?,
    // 權益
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
