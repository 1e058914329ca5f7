/*
 * Holds one stock row that Gson maps from Chinese-keyed JSON.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Volume stays an unparsed nullable String, like the code and name.
 */
data class Dtno79365634Response(
    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("成交量")
    val volume: String?,
)
