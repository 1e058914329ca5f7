/*
 * Gson reads data.tseOtcOrderByCustomPeriod into delegateList; the today reply uses the same
 * TseOtcDelegate type under a different key.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.gethistoryalldelegate

import com.privovio.backend2.virtualtrading2.service.api.data.tseotc.TseOtcDelegate
import com.google.gson.annotations.SerializedName

data class GetHistoryAllDelegateResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("tseOtcOrderByCustomPeriod")
        val delegateList: List<TseOtcDelegate>?
    )
}
