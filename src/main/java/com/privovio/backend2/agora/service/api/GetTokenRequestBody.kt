/*
 * Request body for obtaining an Agora token, written by Gson under the SerializedName keys.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * rtcRole is a plain Int, so callers pass RtcRole.value; it defaults to null for RTM, and Gson
 * omits null fields unless serializeNulls is enabled.
 */
data class GetTokenRequestBody(
    @SerializedName("displayChannelName")
    val displayChannelName: String,
    /**
     * 1=RTC, 2=RTM
     */
    @SerializedName("tokenType")
    val tokenType: Int,
    /**
     * 使用者的 Id
     */
    @SerializedName("memberId")
    val memberId: Long,
    /**
     * 如果 tokenType 為 RTC
     * 則需要指定 Role 為 "1"(Broadcaster) 或 "2"(Audience)
     * tokenType 為 RTM 的時候無須指定
     */
    @SerializedName("rtcRole")
    val rtcRole: Int? = null
)
