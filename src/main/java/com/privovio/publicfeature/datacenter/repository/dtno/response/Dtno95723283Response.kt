/*
 * Gson maps one stock's ID, name and property; absent keys leave them null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno95723283Response(
    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("股票性質")
    val property: String?
)
