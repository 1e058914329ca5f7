package com.privovio.backend2.clientconfiguration.service.api

import com.google.gson.annotations.SerializedName

/**
 * An entity for client config type and data.
 *
 * @property configKey Config key.
 * @property configValue Config value.
 */
data class ClientConfigInfo(

    @SerializedName("configKey")
    val configKey: String?,

    @SerializedName("configValue")
    val configValue: String?
)
