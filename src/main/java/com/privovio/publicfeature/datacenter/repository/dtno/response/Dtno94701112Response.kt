/*
 * Gson fills one holiday row of date, name and country; absent keys leave nullable Strings null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno94701112Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("假日名稱")
    val holidayName: String?,
    @SerializedName("國家")
    val country: String?
)
