/*
 * Gson maps one JSON record onto this class through the annotated keys, one property per key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The ratio and monthly change values stay nullable text until a caller parses them.
 */
data class Dtno72676429Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("千張大戶標籤")
    val thousandLabel: String?,
    @SerializedName("月變動標籤")
    val monthLabel: String?,
    @SerializedName("千張大戶持股比例")
    val thousandRatio: String?,
    @SerializedName("大戶持股月變動")
    val monthChange: String?,
)
