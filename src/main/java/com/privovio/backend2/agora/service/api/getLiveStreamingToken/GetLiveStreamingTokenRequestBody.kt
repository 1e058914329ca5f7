/*
 * Request body for a live-streaming token, identified by streaming id, display channel name, token
 * type and member id.
 */
package com.privovio.backend2.agora.service.api.getLiveStreamingToken

import com.google.gson.annotations.SerializedName

/**
 * Callers may leave out rtcRole, since it defaults to null, and Gson by default omits null fields
 * when serializing.
 */
data class GetLiveStreamingTokenRequestBody(
    @SerializedName("displayChannelName")
    val displayChannelName: String,
    @SerializedName("streamingId")
    val streamingId: String,
    @SerializedName("tokenType")
    val tokenType: String,
    @SerializedName("memberId")
    val memberId: Long,
    /**
     * rtc role，預設為 null。
     */
    @SerializedName("rtcRole")
    val rtcRole: String? = null
)
