/*
 * Gson reads one JSON boolean, isNeedPush, telling whether a push is needed.
 */
package com.privovio.backend2.agora.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetPushNotificationResponseBody(

    @SerializedName("isNeedPush")
    val isNeedPush: Boolean
)
