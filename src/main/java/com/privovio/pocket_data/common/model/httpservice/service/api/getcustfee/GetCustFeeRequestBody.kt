/*
 * Gson request body for the cust fee call, sending the access token, source info and ticket kind
 * under snake-case JSON names.
 */
package com.privovio.pocket_data.common.model.httpservice.service.api.getcustfee

import com.google.gson.annotations.SerializedName

data class GetCustFeeRequestBody(
    @SerializedName("access")
    val accessToken: String,
    @SerializedName("source_info")
    val sourceInfo: String,
    @SerializedName("ticket_kind")
    val ticketKind: String
)
