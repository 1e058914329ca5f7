/*
 * Holds one row of response data that Gson fills by the keys given in each SerializedName
 * annotation.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno38536868Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("成交量創歷史新高")
    val hitRecordHighVolume: String?,
    @SerializedName("成交量創N日新高")
    val periodHighVolume: String?,
)
