/*
 * Token response pairing the issued token string with its TokenType.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

data class GetTokenResponseBody(
    @SerializedName("token")
    val token: String,
    @SerializedName("tokenType")
    val tokenType: TokenType
)
