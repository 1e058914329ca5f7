package com.privovio.backend2.onelink.service.api.shared

import com.google.gson.annotations.SerializedName

/**
 * Where a channel link leads on mobile.
 */
data class RedirectInfo(
    @SerializedName("mobile")
    val mobileInformation: MobileInformation?
) {
    data class MobileInformation(
        @SerializedName("deeplink")
        val deepLink: String?
    )
}
