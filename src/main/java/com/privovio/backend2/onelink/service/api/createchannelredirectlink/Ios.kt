package com.privovio.backend2.onelink.service.api.createchannelredirectlink

import com.google.gson.annotations.SerializedName

/**
 * What iOS shows for the link: its landing page's [title], [icon] and [fallbackUrl].
 */
data class Ios(
    @SerializedName("fallbackUrl")
    val fallbackUrl: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("title")
    val title: String?
)
