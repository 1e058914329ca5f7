/*
 * Holds one stock id and name pair, which Gson reads from the two annotated JSON keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno105118102Response(
    @SerializedName("代號")
    val stockId: String?,
    @SerializedName("名稱")
    val stockName: String?
)
