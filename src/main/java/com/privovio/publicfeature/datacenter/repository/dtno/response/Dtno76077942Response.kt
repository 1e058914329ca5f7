/*
 * Binds a two-key JSON row, a year-month label and its value, as nullable Strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno76077942Response(
        @SerializedName("年月")
        val dateYear: String?,
        @SerializedName("數值")
        val rate: String?
)
