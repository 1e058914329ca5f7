package com.privovio.backend2.ocean.service.api.getsinglearticle

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.ocean.service.api.variable.Article

data class GetSingleArticleResponseBody(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("article") val article: Article? = null
    )
}
