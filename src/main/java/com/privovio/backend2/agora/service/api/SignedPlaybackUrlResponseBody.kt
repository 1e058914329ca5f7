package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * 取得已簽名播放 URL 的回應。
 */
data class SignedPlaybackUrlResponseBody(
    /** 已簽名的播放 URL */
    @SerializedName("url")
    val url: String? = null,
    /** 簽名 URL 過期時間 */
    @SerializedName("expiresAt")
    val expiresAt: String? = null,
    /** 建議刷新時間（秒） */
    @SerializedName("refreshAfterSeconds")
    val refreshAfterSeconds: Int? = null
)
