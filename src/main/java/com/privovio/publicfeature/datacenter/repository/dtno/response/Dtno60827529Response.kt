/*
 * One row of code, name, year-month, value and unit, filled by Gson from the annotated JSON keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave fields null, and the value stays text.
 */
data class Dtno60827529Response(
    @SerializedName("代號")
    val code: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("年月")
    val yearAndMonth: String?,
    @SerializedName("數值")
    val value: String?,
    @SerializedName("單位")
    val unit: String?,
)
