/*
 * Pairs an app ID with a channel name, read by Gson from matching JSON keys.
 */
package com.privovio.backend2.agora.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AgoraStreamingInfo(

    @SerializedName("appId")
    val appId: String,

    @SerializedName("channelName")
    val channelName: String
)
