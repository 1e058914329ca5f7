package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * 中斷 App 回應
 * @property appId 此次中斷的所指定的 App Id
 * @property terminated 是否中斷成功
 * @property message 中斷後告知 client 的訊息
 */
data class TerminateAppResponseBody(
    /** 所指定的 App Id */
    @SerializedName("appid") val appId: String,
    /** 是否中斷成功 */
    @SerializedName("terminated") val terminated: Boolean,
    /** 中斷後給 client 的訊息 */
    @SerializedName("message") val message: String
)
