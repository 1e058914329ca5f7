/*
 * Desktop redirect settings holding one optional redirect link string.
 */
package com.privovio.backend2.onelink.service.api.createchannelredirectlink

import com.google.gson.annotations.SerializedName

data class PcInfo(
    @SerializedName("redirectLink")
    val redirectLink: String?
)
