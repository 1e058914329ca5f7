/*
 * Wraps one nullable string holding a summed market value from a Gson response.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27738223Response(
    @SerializedName("特別股市值_合計")
    val specialMarketValue: String?
)
