/*
 * Gson reads only the date key, and date stays null when it is absent.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.response

import com.google.gson.annotations.SerializedName

data class FundId179Response(
    @SerializedName("日期")
    val date: String?
)
