/*
 * Holds one Gson-parsed row of futures net contract counts, with each value kept as a nullable
 * string under its Chinese JSON key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno47078707Response(
    @SerializedName("代號")
    val id: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("期貨多空交易口數淨額")
    val change: String?,
    @SerializedName("期貨多空未平倉口數淨額")
    val openInterest: String?,
)
