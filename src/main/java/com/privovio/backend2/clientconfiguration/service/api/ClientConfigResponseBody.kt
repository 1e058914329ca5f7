package com.privovio.backend2.clientconfiguration.service.api

import com.google.gson.annotations.SerializedName

/**
 * A wrapper class for the API response.
 *
 * @property configs An entity for client config type and data.
 */
data class ClientConfigResponseBody(

    @SerializedName("configs")
    val configs: List<ClientConfigInfo>
)
