/*
 * Gson reads data.tseOtcDeal into a single TseOtcSuccessDeal, null when absent; the list form is
 * read from tseOtcDealByCustomPeriod instead.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.getsuccessdealbyid

import com.privovio.backend2.virtualtrading2.service.api.data.tseotc.TseOtcSuccessDeal
import com.google.gson.annotations.SerializedName

data class GetSuccessDealByIdResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("tseOtcDeal")
        val successDealOrder: TseOtcSuccessDeal?
    )
}
