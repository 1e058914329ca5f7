/*
 * Gson reads one monthly record into nullable String properties. Missing keys give null, and
 * numbers such as total and growthRate are left as text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * This class reads "數值", not "數值(原始)" as Dtno66439191Response does, so the two classes do not fill
 * each other's value.
 */
data class Dtno66547018Response(
    @SerializedName("年月")
    val yearAndMonth: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("數值")
    val value: String?,
    @SerializedName("單位")
    val unit: String?,
    @SerializedName("備註")
    val remark: String?,
    @SerializedName("前值")
    val formerValue: String?,
    @SerializedName("兩期合計")
    val total: String?,
    @SerializedName("前期差值")
    val difference: String?,
    @SerializedName("增長比率")
    val growthRate: String?
)
