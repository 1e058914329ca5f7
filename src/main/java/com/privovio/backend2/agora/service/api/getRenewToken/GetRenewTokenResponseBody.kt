/*
 * Renew response giving the token with its type and role as TokenType and RtcRole, which Gson
 * fills from the annotated JSON keys.
 */
package com.privovio.backend2.agora.service.api.getRenewToken

import com.privovio.backend2.agora.service.api.RtcRole
import com.privovio.backend2.agora.service.api.TokenType
import com.google.gson.annotations.SerializedName

data class GetRenewTokenResponseBody(
    @SerializedName("token")
    val token: String,
    @SerializedName("tokenType")
    val tokenType: TokenType,
    @SerializedName("role")
    val role: RtcRole
)
