/*
 * Response body holding a token string and its TokenType, mapped by Gson from same-named JSON
 * keys.
 */
package com.privovio.backend2.agora.service.api.getToken

import com.privovio.backend2.agora.service.api.TokenType
import com.google.gson.annotations.SerializedName

data class GetTokenResponseBody(
    @SerializedName("token") val token: String,
    @SerializedName("tokenType") val tokenType: TokenType
) {
}
