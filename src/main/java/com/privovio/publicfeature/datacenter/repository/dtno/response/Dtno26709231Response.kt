/*
 * Gson maps a date and a financing change per row, both kept as nullable text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26709231Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("融資(億)") val financingChange: String?
)
