/*
 * Response holding the created link string, nullable because the response may lack it.
 */
package com.privovio.backend2.onelink.service.api.createchannelredirectlink

import com.google.gson.annotations.SerializedName

data class CreateChannelRedirectLinkResponseBody(
    @SerializedName("channelRedirectLink")
    val channelRedirectLink: String?
)
