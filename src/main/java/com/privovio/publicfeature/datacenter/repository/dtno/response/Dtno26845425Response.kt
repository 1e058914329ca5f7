/*
 * Holds one dated price point with its currency, unit, change and percent change, each a nullable
 * String filled by Gson.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26845425Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("數值") val closePrice: String?,
    @SerializedName("幣別") val currency: String?,
    @SerializedName("單位") val unit: String?,
    @SerializedName("漲跌") val priceChanged: String?,
    @SerializedName("漲跌幅(%)") val priceChangedPercentage: String?,
)
