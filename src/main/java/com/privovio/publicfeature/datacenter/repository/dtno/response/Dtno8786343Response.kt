/*
 * Gson fills each nullable string from the JSON key in its annotation; missing keys stay null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno8786343Response(
    @SerializedName("日期")
    val date: String?,

    @SerializedName("成交價")
    val splitPrice: String?,

    @SerializedName("張數")
    val splitVolume: String?
)
