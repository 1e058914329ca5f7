/*
 * Gson-mapped row that carries only a single nullable date string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno140148869Response(
    @SerializedName("日期")
    val date: String?,
)
