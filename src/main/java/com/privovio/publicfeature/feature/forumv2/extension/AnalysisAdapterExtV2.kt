/*
 * Reports forum actions to analytics through extension functions on AnalyticsAdapter: each one
 * builds a single Forum, ForumPost or ForumSpace event and hands it to logEvent. They share no
 * state and need no call order, and any arguments go straight into the event unchanged.
 */
package com.privovio.publicfeature.feature.forumv2.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.forum.Forum
import com.privovio.publicfeature.feature.analytics.model.event.forum.Forum.Param.ArticleId
import com.privovio.publicfeature.feature.analytics.model.event.forum.Forum.Param.From
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumPost
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumPost.Param.EnterFrom
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumPost.Param.StockId
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumSpace

/**
 * The article id and From source arrive already typed as event params, so no conversion happens
 * here.
 */
fun AnalyticsAdapter.logForumArticlePostedV2(
    articleId: ArticleId,
    from: From
) {
    logEvent(
        event = Forum.Article.Post(articleId = articleId, from = from)
    )
}

fun AnalyticsAdapter.logForumPostPageEnteredV2(
    from: EnterFrom
) {
    logEvent(
        event = ForumPost.PageEntered(from = from)
    )
}

/**
 * Events without data pass a fixed ForumPost value as is, so every call reports the same event.
 */
fun AnalyticsAdapter.logForumPostAddStockTagClickedV2() {
    logEvent(
        event = ForumPost.AddStockTagClicked
    )
}

/**
 * Carries the StockId of the tag that was added.
 */
fun AnalyticsAdapter.logForumPostStockTagAddedV2(
    stockId: StockId
) {
    logEvent(
        event = ForumPost.StockTagAdded(stockId = stockId)
    )
}

fun AnalyticsAdapter.logForumPostAddImageClickedV2() {
    logEvent(
        event = ForumPost.AddImageClicked
    )
}

fun AnalyticsAdapter.logForumPostAddVideoClickedV2() {
    logEvent(
        event = ForumPost.AddVideoClicked
    )
}

fun AnalyticsAdapter.logForumPostVideoLinkPastedV2() {
    logEvent(
        event = ForumPost.VideoLinkPasted
    )
}

fun AnalyticsAdapter.logForumPostVideoAddedV2() {
    logEvent(
        event = ForumPost.VideoAdded
    )
}

fun AnalyticsAdapter.logForumPostVideoFormatErrorV2() {
    logEvent(
        event = ForumPost.VideoFormatError
    )
}

fun AnalyticsAdapter.logForumPostVideoDeletedV2() {
    logEvent(
        event = ForumPost.VideoDeleted
    )
}

/**
 * Uses the same EnterFrom type as the page-entered event, so both can report one entry source.
 */
fun AnalyticsAdapter.logForumPostPostArticleClickedV2(
    from: EnterFrom
) {
    logEvent(
        event = ForumPost.PostArticleClicked(from = from)
    )
}

/**
 * This click is logged under ForumSpace, not ForumPost, and takes no source.
 */
fun AnalyticsAdapter.logForumSpacePostArticleClickedV2() {
    logEvent(
        event = ForumSpace.PostArticleClicked
    )
}
