/*
 * Only the date key is mapped, and it has no default, so it stays null when missing.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.response

import com.google.gson.annotations.SerializedName

data class FundId190Response(
    @SerializedName("日期")
    val date: String?
)
