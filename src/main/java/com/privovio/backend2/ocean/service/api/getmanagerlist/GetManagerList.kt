/*
 * Gson reads the creator and each manager into the same ManagerInfo shape; any key absent from the
 * reply leaves that field, or the whole list, null.
 */
package com.privovio.backend2.ocean.service.api.getmanagerlist

import com.google.gson.annotations.SerializedName

/**
 * A club's creator and managers.
 */
data class GetManagerList(
    @SerializedName("creator")
    val creator: ManagerInfo?,
    @SerializedName("managers")
    val managers: List<ManagerInfo>?
)

data class ManagerInfo(
    @SerializedName("channelId")
    val channelId: Long?,
    @SerializedName("channelName")
    val channelName: String?,
    @SerializedName("image")
    val image: String?
)
