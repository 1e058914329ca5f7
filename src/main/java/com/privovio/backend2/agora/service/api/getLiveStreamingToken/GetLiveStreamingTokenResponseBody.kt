/*
 * Gson body of a live-streaming token: the token and its TokenType, each nullable.
 */
package com.privovio.backend2.agora.service.api.getLiveStreamingToken

import com.privovio.backend2.agora.service.api.TokenType
import com.google.gson.annotations.SerializedName

data class GetLiveStreamingTokenResponseBody(
    @SerializedName("token")
    val token: String?,
    @SerializedName("tokenType")
    val tokenType: TokenType?
)
