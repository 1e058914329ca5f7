/*
 * Renew request in which the token type is an Int rather than the String used by the other
 * requests.
 */
package com.privovio.backend2.agora.service.api.getRenewToken

import com.google.gson.annotations.SerializedName

data class GetRenewTokenRequestBody(
    @SerializedName("tokenType")
    val tokenType: Int,
    @SerializedName("streamingId")
    val streamingId: String
)
