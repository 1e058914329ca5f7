package com.privovio.backend2.forumocean.service.api.article.create

import com.privovio.backend2.forumocean.service.api.article.CommunityTopic
import com.privovio.backend2.forumocean.service.api.article.PostPoll
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.CommodityTag
import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.MediaType
import com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph
import com.google.gson.annotations.SerializedName

/**
 * 發文 (an article, a question, a column or a group or board post; the path tells which): a field
 * that does not apply to the kind is left null.
 */
data class CreateArticleRequestBody(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String,
    @SerializedName("commodityTags")
    val commodityTags: List<CommodityTag>,
    @SerializedName("multiMedia")
    val multiMedia: List<MediaType>,
    @SerializedName("openGraph")
    val openGraph: OpenGraph?,
    @SerializedName("communityTopic")
    val communityTopic: CommunityTopic?,
    @SerializedName("poll")
    val poll: PostPoll? = null,
    @SerializedName("anonymous")
    val anonymous: Boolean? = null,
    @SerializedName("asPosition")
    val asPosition: Boolean? = null
)
