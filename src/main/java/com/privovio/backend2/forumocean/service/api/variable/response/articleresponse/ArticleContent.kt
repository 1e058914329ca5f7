package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.articlestate.ArticleState
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag.CommodityTagInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.AnonymousInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.ArticleStateInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.ColumnInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.CreatorInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.Group2Info
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.GroupInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.MultiMediaInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.NewsInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.QuestionInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.ShareArticleInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.SignalInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.TagInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.TopicInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption.VoteOptionInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.hottopic.CommunityTopicDetail
import com.privovio.backend2.forumocean.service.api.group.v2.Board
import com.privovio.backend2.forumocean.service.api.group.v2.Group
import com.privovio.backend2.forumocean.service.api.variable.response.mediatype.MediaTypeInfo
import com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph
import com.google.gson.annotations.SerializedName

/**
 * 文章內容: one shape for every kind of article, in both api versions ([ArticleResponseBody],
 * [ArticleResponseBodyV2]). Which fields are set tells the kind (question, group, news, ...).
 */
data class ArticleContent(
    @SerializedName("text")
    val text: String?,
    @SerializedName("title")
    override val title: String?,
    @SerializedName("openGraph")
    val openGraph: OpenGraph?,
    @SerializedName("communityTopics")
    val communityTopics: List<CommunityTopicDetail>?,
    @SerializedName("advertisement")
    val advertisement: AdvertisementBody?,
    @SerializedName("group")
    val group: Group?,
    @SerializedName("board")
    val board: Board?,
    @SerializedName("anonymous")
    override val anonymous: Any?,
    @SerializedName("articleState")
    override val articleState: ArticleState?,
    @SerializedName("articleType")
    override val articleType: String?,
    @SerializedName("authType")
    override val authType: String?,
    @SerializedName("exchangeCount")
    override val exchangeCount: Long?,
    @SerializedName("pCoin")
    override val pCoin: Long?,
    @SerializedName("appId")
    override val appId: Int?,
    @SerializedName("creatorId")
    override val creatorId: Long?,
    @SerializedName("boardId")
    override val boardId: Long?,
    @SerializedName("groupId")
    override val groupId: Long?,
    @SerializedName("position")
    override val position: Any?,
    @SerializedName("multiMedia")
    override val multiMedia: List<MediaTypeInfo>?,
    @SerializedName("newsId")
    override val newsId: Long?,
    @SerializedName("publishTime")
    override val publishTime: Long?,
    @SerializedName("askPoint")
    override val askPoint: Int?,
    @SerializedName("bestAnswerCommentId")
    override val bestAnswerCommentId: Long?,
    @SerializedName("sharedPostsArticleId")
    override val sharedPostsArticleId: Long?,
    @SerializedName("botId")
    override val botId: Long?,
    @SerializedName("commodityTags")
    override val commodityTags: List<CommodityTagInfo>?,
    @SerializedName("topics")
    override val topics: List<String>?,
    @SerializedName("voteMinutes")
    override val voteMinutes: Int?,
    @SerializedName("voteOptions")
    override val voteOptions: List<String>?
) : AnonymousInfo, ArticleStateInfo, ColumnInfo, CreatorInfo, Group2Info, GroupInfo,
    MultiMediaInfo, NewsInfo, QuestionInfo, ShareArticleInfo, SignalInfo, TagInfo, TopicInfo,
    VoteOptionInfo
