package com.privovio.backend2.common.service.api.getaccesstoken

import com.google.gson.annotations.SerializedName

/**
 * A short-lived token that signs the member in on the web pages.
 */
data class GetAccessToken(
    @SerializedName("AccessToken")
    val accessToken: String?
)
