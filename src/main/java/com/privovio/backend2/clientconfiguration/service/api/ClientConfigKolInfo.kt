package com.privovio.backend2.clientconfiguration.service.api

import com.google.gson.annotations.SerializedName

/**
 * 高手的主講 channel Id 與 member Id
 */
data class ClientConfigKolInfo(

    /**
     * 主講 channel Id
     */
    @SerializedName("channelId")
    val channelId: Long?,

    /**
     * 高手 member Id
     */
    @SerializedName("memberId")
    val memberId: Long?
)
