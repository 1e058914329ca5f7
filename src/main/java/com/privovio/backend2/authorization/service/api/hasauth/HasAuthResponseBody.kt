package com.privovio.backend2.authorization.service.api.hasauth

import com.google.gson.annotations.SerializedName

/**
 * Whether the member holds the authorization asked about.
 */
data class HasAuthResponseBody(
    @SerializedName("hasAuthorization")
    val hasAuthorization: Boolean?
)
