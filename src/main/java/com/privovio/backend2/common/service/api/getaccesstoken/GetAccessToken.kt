package com.privovio.backend2.common.service.api.getaccesstoken

import com.google.gson.annotations.SerializedName

/**
 * A short-lived token the member's web pages sign in with.
 */
data class GetAccessToken(
    @SerializedName("accessToken")
    val accessToken: String?
)
