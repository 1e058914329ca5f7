/*
 * Request payload for the bank-balance POST, with JSON keys set by `@SerializedName`; under Gson's
 * defaults, a null `accountId` is left out of the JSON.
 */
package com.privovio.pocket_data.common.model.httpservice.service.api.getbankbalance

import com.google.gson.annotations.SerializedName

data class GetBankBalanceRequestBody(

    @SerializedName("access")
    val accessToken: String,

    @SerializedName("cust_id")
    val accountId: String?
)
