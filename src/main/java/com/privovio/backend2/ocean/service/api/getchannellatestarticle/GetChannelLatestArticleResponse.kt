/*
 * Decodes a channel's latest-articles reply; the articles list itself may be null.
 */
package com.privovio.backend2.ocean.service.api.getchannellatestarticle

import com.privovio.backend2.ocean.service.api.variable.Article
import com.google.gson.annotations.SerializedName

data class GetChannelLatestArticleResponse(
    @SerializedName("articles")
    val articles: List<Article>?
)
