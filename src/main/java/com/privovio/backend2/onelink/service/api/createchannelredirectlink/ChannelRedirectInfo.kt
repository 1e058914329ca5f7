/*
 * Where a created link sends users: a required mobile redirect and an optional PC redirect under
 * JSON key "pc".
 */
package com.privovio.backend2.onelink.service.api.createchannelredirectlink

import com.google.gson.annotations.SerializedName

data class ChannelRedirectInfo(
    @SerializedName("mobile")
    val mobileRedirect: MobileRedirect,
    @SerializedName("pc")
    val pcInfo: PcInfo?
)
