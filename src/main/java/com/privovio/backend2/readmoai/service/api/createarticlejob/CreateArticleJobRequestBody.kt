package com.privovio.backend2.readmoai.service.api.createarticlejob

import com.google.gson.annotations.SerializedName

/**
 * Body of createArticleJob: the source url and its sourceType, both required.
 */
data class CreateArticleJobRequestBody(
    @SerializedName("sourceType")
    val sourceType: String,
    @SerializedName("sourceUrl")
    val sourceUrl: String
)
