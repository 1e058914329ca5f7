/*
 * Gson fills one dated financing maintenance rate row, both fields kept as nullable, unparsed
 * Strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno946462Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("融資維持率(%):期底")
    val financingKeepRate: String?
)
