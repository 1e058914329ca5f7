/*
 * Gson reads data.tseOtcProfitAndLossList into gainAndLossList. The property name differs from the
 * key, so renaming either side must keep the annotation matching.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.getprofitandlosslist

import com.privovio.backend2.virtualtrading2.service.api.data.tseotc.TseOtcProfitAndLoss
import com.google.gson.annotations.SerializedName

data class GetProfitAndLossListResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("tseOtcProfitAndLossList")
        val gainAndLossList: List<TseOtcProfitAndLoss>?
    )
}
