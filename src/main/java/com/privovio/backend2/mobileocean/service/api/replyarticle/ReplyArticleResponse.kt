package com.privovio.backend2.mobileocean.service.api.replyarticle

import com.google.gson.annotations.SerializedName

data class ReplyArticleResponse(
    @SerializedName("IsSuccess") val isSuccess: Boolean? = null,
    @SerializedName("NewArticleId") val newArticleId: Long? = null,
    @SerializedName("ResponseCode") val responseCode: Int? = null,
    @SerializedName("ResponseMsg") val responseMsg: String? = null
)
