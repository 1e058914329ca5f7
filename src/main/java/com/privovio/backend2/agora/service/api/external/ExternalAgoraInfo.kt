/*
 * Holds the appId and channelName of a stream as Gson reads them; either may be null.
 */
package com.privovio.backend2.agora.service.api.external

import com.google.gson.annotations.SerializedName

data class ExternalAgoraInfo(
    @SerializedName("appId") val appId: String?,
    @SerializedName("channelName") val channelName: String?,
)
