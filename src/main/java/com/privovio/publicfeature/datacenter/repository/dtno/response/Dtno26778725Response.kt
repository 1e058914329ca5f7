/*
 * Pairs a date with a net bought/sold amount; Gson leaves any absent key null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26778725Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("外資買賣超金額") val boughtSoldInThousand: String?
)
