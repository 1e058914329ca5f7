package com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime

import com.google.gson.annotations.SerializedName

/**
 * When (epoch seconds) the member last exchanged each product, by exchange id.
 */
data class GetGroupLastExchangeTimeResponseBody(
    @SerializedName("lastExchangeTime")
    val lastExchangeTime: Map<String, Long>?
)
