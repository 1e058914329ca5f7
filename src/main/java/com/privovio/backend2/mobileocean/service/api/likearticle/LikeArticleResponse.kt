package com.privovio.backend2.mobileocean.service.api.likearticle

import com.google.gson.annotations.SerializedName

data class LikeArticleResponse(
    @SerializedName("IsSuccess") val isSuccess: Boolean? = null,
    @SerializedName("ResponseCode") val responseCode: Int? = null,
    @SerializedName("ResponseMsg") val responseMsg: String? = null
)
