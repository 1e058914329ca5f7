package com.privovio.backend2.authorization.service.api.getexpiredtime

import com.google.gson.annotations.SerializedName

/**
 * When the authorization ends (epoch millis); null when it has none.
 */
data class GetExpiredTimeResponseBody(
    @SerializedName("expiredTime")
    val expiredTime: Long?
)
