package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * 設定推播通知接口的 RequestBody。
 */
data class SetPushNotificationRequestBody(
    /** 是否需要推播 */
    @SerializedName("isNeedPush")
    val isNeedPush: Boolean
)
