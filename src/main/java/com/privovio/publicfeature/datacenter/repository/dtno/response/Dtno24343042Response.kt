/*
 * Gson target for one row that pairs a date with a second event date and its text, all nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno24343042Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("注意日期")
    val eventDate: String?,
    @SerializedName("注意交易資訊")
    val eventInformation: String?,
)
