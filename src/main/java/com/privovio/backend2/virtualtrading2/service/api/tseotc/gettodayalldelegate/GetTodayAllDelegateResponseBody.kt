/*
 * Gson reads data.todayTseOtcOrder into delegateList; it shares TseOtcDelegate with the history
 * reply, which uses tseOtcOrderByCustomPeriod instead.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.gettodayalldelegate

import com.privovio.backend2.virtualtrading2.service.api.data.tseotc.TseOtcDelegate
import com.google.gson.annotations.SerializedName

data class GetTodayAllDelegateResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("todayTseOtcOrder")
        val delegateList: List<TseOtcDelegate>?
    )
}
