/*
 * Create-link request body; the SerializedName keys "redirectInfo" and "channelItem", not the
 * Kotlin property names, set the JSON shape.
 */
package com.privovio.backend2.onelink.service.api.createchannelredirectlink

import com.google.gson.annotations.SerializedName

data class CreateChannelRedirectLinkRequestBody(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("redirectInfo")
    val channelRedirectInfo: ChannelRedirectInfo,
    @SerializedName("channelItem")
    val channelItemRequest: ChannelItemRequest?
)
