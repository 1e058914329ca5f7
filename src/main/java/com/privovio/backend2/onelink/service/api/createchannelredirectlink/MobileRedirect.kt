/*
 * Mobile redirect target: a required deeplink, plus an optional not-installed link and optional
 * Ios settings.
 */
package com.privovio.backend2.onelink.service.api.createchannelredirectlink

import com.google.gson.annotations.SerializedName

data class MobileRedirect(
    @SerializedName("deeplink")
    val deeplink: String,
    @SerializedName("notInstalledLink")
    val notInstalledLink: String?,
    @SerializedName("ios")
    val ios: Ios?
)
