/*
 * Describes one quoted item in a Gson-parsed list: identifiers, category and price figures, all as
 * nullable Strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26711960Response(
    @SerializedName("代號") val stockId: String?,
    @SerializedName("顯示名稱") val stockName: String?,
    @SerializedName("類別") val category: String?,
    @SerializedName("數值") val closePrice: String?,
    @SerializedName("漲跌") val priceChanged: String?,
    @SerializedName("漲跌幅(%)") val priceChangedPercent: String?,
    @SerializedName("英文縮寫") val englishAbbreviations: String?,
)
