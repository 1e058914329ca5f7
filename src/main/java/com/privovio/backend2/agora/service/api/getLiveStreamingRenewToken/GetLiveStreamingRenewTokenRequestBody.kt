/*
 * Request body for renewing a live-streaming token; unlike the external request, both fields are
 * declared non-null strings.
 */
package com.privovio.backend2.agora.service.api.getLiveStreamingRenewToken

import com.google.gson.annotations.SerializedName

data class GetLiveStreamingRenewTokenRequestBody(
    @SerializedName("tokenType")
    val tokenType: String,
    @SerializedName("streamingId")
    val streamingId: String
)
