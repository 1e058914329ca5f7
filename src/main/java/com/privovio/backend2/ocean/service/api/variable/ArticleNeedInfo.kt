package com.privovio.backend2.ocean.service.api.variable

/**
 * The article fields a request asks for.
 */
class ArticleNeedInfo : MutableSet<ArticleNeedInfo.NeedInfo> by LinkedHashSet() {

    enum class NeedInfo {
        Title, ContentImage, ContentVideoUrl, ArticleFrom, StockTags, SourceUrl,
        IsLikedAndIsDisliked, IsCollected, IsFollowedAuthor, AuthorInfo, AuthorInfoLevel,
        AuthorInfoDiamond, LocationChannelInfo, TipInfo, LikeCount, DislikeCount, ReplyCount,
        RetweetCount, ClickCount
    }

    fun addArticleContentAppendInfo() = addAll(
        listOf(NeedInfo.Title, NeedInfo.ContentImage, NeedInfo.ContentVideoUrl, NeedInfo.ArticleFrom, NeedInfo.StockTags, NeedInfo.SourceUrl)
    )

    fun addAuthorInfo() = addAll(
        listOf(NeedInfo.AuthorInfo, NeedInfo.AuthorInfoLevel, NeedInfo.AuthorInfoDiamond)
    )

    fun addArticleViewerInfo() = addAll(
        listOf(NeedInfo.IsLikedAndIsDisliked, NeedInfo.IsCollected, NeedInfo.IsFollowedAuthor)
    )

    fun addArticleInteractAppendInfo() = addAll(
        listOf(NeedInfo.LikeCount, NeedInfo.DislikeCount, NeedInfo.ReplyCount, NeedInfo.RetweetCount, NeedInfo.ClickCount, NeedInfo.TipInfo)
    )
}
