/*
 * Request body with Gson JSON keys for channel, stream, token type and member; rtcRole is optional
 * and defaults to null.
 */
package com.privovio.backend2.agora.service.api.getToken

import com.google.gson.annotations.SerializedName

data class GetTokenRequestBody(
    @SerializedName("displayChannelName") val displayChannelName: String,
    @SerializedName("streamingId") val streamingId: String,
    @SerializedName("tokenType") val tokenType: Int,
    @SerializedName("memberId") val memberId: Long,
    @SerializedName("rtcRole") val rtcRole: Int? = null
)
