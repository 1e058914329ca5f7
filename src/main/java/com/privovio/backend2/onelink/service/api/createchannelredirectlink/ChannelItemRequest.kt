/*
 * Channel item for a create request: an optional category plus a required free-text medium string.
 */
package com.privovio.backend2.onelink.service.api.createchannelredirectlink

import com.google.gson.annotations.SerializedName

data class ChannelItemRequest(
    @SerializedName("category")
    val category: ChannelItemCategory?,
    @SerializedName("medium")
    val medium: String,
)
