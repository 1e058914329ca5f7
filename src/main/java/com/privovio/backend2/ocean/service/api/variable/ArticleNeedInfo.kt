/*
 * Builds a bit mask of optional article parts: each NeedInfo entry owns one bit by its position,
 * and the add helpers insert fixed groups.
 */
package com.privovio.backend2.ocean.service.api.variable

/**
 * Which optional parts of an article to return; sent as the sum of their bits ([value]).
 */
class ArticleNeedInfo : HashSet<ArticleNeedInfo.NeedInfo>() {

    enum class NeedInfo {
        Title, ContentImage, ContentVideoUrl, ArticleFrom, StockTags, SourceUrl,
        IsLikedAndIsDisliked, IsCollected, IsFollowedAuthor,
        AuthorInfo, AuthorInfoLevel, AuthorInfoDiamond,
        LocationChannelInfo, TipInfo,
        LikeCount, DislikeCount, ReplyCount, RetweetCount, ClickCount;

        /**
         * Title is 1, StockTags 16 and ClickCount 1 shl 18; inserting or reordering entries shifts
         * every later bit.
         */
        val bit: Long get() = 1L shl ordinal
    }

    /**
     * A set holds each entry once, so the sum equals a bitwise OR; {Title, StockTags} gives 17,
     * and an empty set gives 0.
     */
    val value: Long get() = sumOf { it.bit }

    /**
     * Adds bits 0 to 5, worth 63 together; addAll skips entries already present and returns
     * whether the set changed.
     */
    fun addArticleContentAppendInfo() = addAll(
        listOf(NeedInfo.Title, NeedInfo.ContentImage, NeedInfo.ContentVideoUrl, NeedInfo.ArticleFrom, NeedInfo.StockTags, NeedInfo.SourceUrl)
    )

    fun addAuthorInfo() = addAll(listOf(NeedInfo.AuthorInfo, NeedInfo.AuthorInfoLevel, NeedInfo.AuthorInfoDiamond))

    fun addArticleViewerInfo() = addAll(listOf(NeedInfo.IsLikedAndIsDisliked, NeedInfo.IsCollected, NeedInfo.IsFollowedAuthor))

    fun addArticleInteractAppendInfo() = addAll(
        listOf(NeedInfo.LikeCount, NeedInfo.DislikeCount, NeedInfo.ReplyCount, NeedInfo.RetweetCount, NeedInfo.ClickCount)
    )
}
