package com.privovio.backend2.brokerageintegration.service.api.authenticationsessions

import com.google.gson.annotations.SerializedName

/**
 * The page where the member signs in to the brokerage.
 */
data class AuthenticationSessionResponseBody(
    @SerializedName("redirectUri")
    val redirectUri: String?
)
