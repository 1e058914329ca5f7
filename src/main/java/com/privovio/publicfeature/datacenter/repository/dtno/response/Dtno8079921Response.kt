/*
 * Gson fills three nullable string fields from Chinese-labelled JSON keys, and every value,
 * including date and volumes, stays unparsed text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno8079921Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("自營商買賣超(避險)")
    val hedgingVolume: String?,
    @SerializedName("自營商買賣超(自行買賣)")
    val selfOwnVolume: String?
)
