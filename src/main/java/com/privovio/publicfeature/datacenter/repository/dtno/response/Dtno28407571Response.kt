/*
 * Gson binds one row's date and percent return; both are nullable and have no defaults.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno28407571Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("報酬率(%)")
    val rateOfReturn: String?
)
