package com.privovio.backend2.readmoai.service.api.hashurl

import com.google.gson.annotations.SerializedName

/**
 * Reply of hashUrl. Its hash is what getStatusByHash takes.
 */
data class HashUrlResponseBody(
    @SerializedName("hash")
    val hash: String?
)
