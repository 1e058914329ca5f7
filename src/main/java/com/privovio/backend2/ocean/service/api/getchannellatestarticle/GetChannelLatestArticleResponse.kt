package com.privovio.backend2.ocean.service.api.getchannellatestarticle

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.ocean.service.api.variable.Article

data class GetChannelLatestArticleResponse(
    @SerializedName("articles") val articles: List<Article>? = null
)
