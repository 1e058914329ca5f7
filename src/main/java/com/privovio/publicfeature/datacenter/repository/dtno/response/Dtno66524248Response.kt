/*
 * Gson maps one JSON record onto nullable String properties by their serialized names. Numeric
 * fields such as difference and growthRate stay as raw text, and callers must handle null for any
 * missing key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Properties bind by serialized name, so their order here need not match the JSON or the other
 * response classes.
 */
data class Dtno66524248Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("公告值")
    val announcementValue: String?,
    @SerializedName("預估值")
    val estimatedValue: String?,
    @SerializedName("單位")
    val unit: String?,
    @SerializedName("前值")
    val formerValue: String?,
    @SerializedName("備註")
    val remark: String?,
    @SerializedName("差值")
    val difference: String?,
    @SerializedName("增長比率")
    val growthRate: String?,
    @SerializedName("公告時間")
    val announcementTime: String?
)
