/*
 * Maps one yearly dividend record from JSON via Gson: total dividend, cash yield and five-year
 * average yield, each a nullable string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno88522818Response(

    @SerializedName("年度")
    val year: String?,

    @SerializedName("股利合計(元)")
    val totalDividend: String?,

    @SerializedName("現金股利殖利率(%)")
    val cashDividendYield: String?,

    @SerializedName("近五年平均殖利率(%)")
    val avgYieldLast5Years: String?,
)
