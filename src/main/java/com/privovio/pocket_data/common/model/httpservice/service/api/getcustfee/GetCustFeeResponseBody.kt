/*
 * Gson model of the cust fee answer: a code, a message and nullable data holding the fee rate as a
 * string, each left null when absent from the JSON.
 */
package com.privovio.pocket_data.common.model.httpservice.service.api.getcustfee

import com.google.gson.annotations.SerializedName

data class GetCustFeeResponseBody(
    @SerializedName("code")
    val code: String?,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("data")
    val data: CustFee?
) {
    /**
     * [feeRate] 折讓
     */
    data class CustFee(
        @SerializedName("fee_rate")
        val feeRate: String?
    )
}
