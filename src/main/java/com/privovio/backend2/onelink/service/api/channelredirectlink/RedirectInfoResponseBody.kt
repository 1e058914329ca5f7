/*
 * Gson response body pairing an app id with a RedirectInfo; either may be absent, so both are
 * nullable.
 */
package com.privovio.backend2.onelink.service.api.channelredirectlink

import com.privovio.backend2.onelink.service.api.shared.RedirectInfo
import com.google.gson.annotations.SerializedName

data class RedirectInfoResponseBody(
    @SerializedName("appId")
    val appId: Int?,
    @SerializedName("redirectInfo")
    val redirectInfo: RedirectInfo?
)
