/*
 * Gson reads data.tseOtcDealByCustomPeriod into successDealList. The property name differs from
 * the key, so only the annotation ties them together.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.getallsuccessdeal

import com.privovio.backend2.virtualtrading2.service.api.data.tseotc.TseOtcSuccessDeal
import com.google.gson.annotations.SerializedName

data class GetAllSuccessDealResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("tseOtcDealByCustomPeriod")
        val successDealList: List<TseOtcSuccessDeal>?
    )
}
