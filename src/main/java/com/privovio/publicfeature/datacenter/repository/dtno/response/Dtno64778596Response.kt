package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * @param date 日期
 * @param ah CDP 指標的價位
 * @param nh CDP 指標的價位
 * @param cdp CDP 指標的價位
 * @param nl CDP 指標的價位
 * @param al CDP 指標的價位
 * @param highestPrice 最高價
 * @param lowestPrice 最低價
 * @param closePrice 收盤價
 */
data class Dtno64778596Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("AH")
    val ah: String?,
    @SerializedName("NH")
    val nh: String?,
    @SerializedName("CDP")
    val cdp: String?,
    @SerializedName("NL")
    val nl: String?,
    @SerializedName("AL")
    val al: String?,
    @SerializedName("最高價:期底")
    val highestPrice: String?,
    @SerializedName("最低價:期底")
    val lowestPrice: String?,
    @SerializedName("收盤價:期底")
    val closePrice: String?
)
