/*
 * Holds one dated record of return rate, yield, listing and dividend fields, each read by Gson
 * from the JSON key named in its annotation.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so a key missing from the JSON leaves that property null,
 * and callers must parse numbers and yes/no flags themselves.
 */
data class Dtno75312438Response(
    @SerializedName("日期") val date : String?,
    @SerializedName("報酬率(成立)") val returnRate : String?,
    @SerializedName("殖利率(3年)") val threeYearYield : String?,
    @SerializedName("是否配息") val isDividend : String?,
    @SerializedName("上市日") val listingDate : String?,
    @SerializedName("總報酬率(250均)") val totalReturnRate : String?,
    @SerializedName("成立年份") val yearEstablished : String?,
    @SerializedName("判斷是否滿一年") val is1Year : String?,
    @SerializedName("判斷是否配息") val isDividend2 : String?,
    @SerializedName("判斷是否1-3年") val is1To3Years : String?,
    @SerializedName("判斷是否報酬率大於配息") val isReturnMoreThanDividend : String?
)
