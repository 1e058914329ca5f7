/*
 * Gson reads data.tseOtcOrder into a single TseOtcDelegate; it is null when the reply lacks it, so
 * callers must check.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.getdelegatebyid

import com.privovio.backend2.virtualtrading2.service.api.data.tseotc.TseOtcDelegate
import com.google.gson.annotations.SerializedName

data class GetDelegateByIdResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("tseOtcOrder")
        val delegate: TseOtcDelegate?
    )
}
