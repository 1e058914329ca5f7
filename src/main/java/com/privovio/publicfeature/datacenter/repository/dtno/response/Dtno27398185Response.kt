/*
 * Gson target for one row holding a year-quarter label, stored in date, and net value per share as
 * strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27398185Response(
    @SerializedName("年季")
    val date: String? = null,
    @SerializedName("每股淨值(元)")
    val netValuePerShare: String? = null,
)
