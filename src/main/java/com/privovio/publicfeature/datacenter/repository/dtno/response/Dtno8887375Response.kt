/*
 * Gson row pairing a date with a period-end net value, both kept as nullable text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno8887375Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("淨值:期底")
    val netAssetValue: String?
)
