package com.privovio.backend2.ocean.service.api.getmanagerlist

import com.google.gson.annotations.SerializedName

/** A club channel's creator and its managers. */
data class GetManagerList(
    @SerializedName("creator") val creator: ManagerInfo? = null,
    @SerializedName("managers") val managers: List<ManagerInfo>? = null
)
