package com.privovio.backend2.ocean.service.api.getmanagerlist

import com.google.gson.annotations.SerializedName

data class ManagerInfo(
    @SerializedName("channelId") val channelId: Long? = null,
    @SerializedName("channelName") val channelName: String? = null,
    @SerializedName("image") val image: String? = null
)
