package com.privovio.backend2.mobileocean.service.api.createarticle.responsebody

import com.google.gson.annotations.SerializedName

data class CreateArticleResponse(
    @SerializedName("IsSuccess") val isSuccess: Boolean? = null,
    @SerializedName("NewArticleId") val newArticleId: Long? = null,
    @SerializedName("ResponseCode") val responseCode: Int? = null,
    @SerializedName("ResponseMsg") val responseMsg: String? = null
)
