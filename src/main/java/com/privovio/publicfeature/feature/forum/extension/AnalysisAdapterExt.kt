/*
 * Wraps forum analytics tracking as extension functions on AnalyticsAdapter, each making one
 * logEvent call with an event built from the Forum, ForumPost or ForumSpace models. The parameter
 * type each function takes decides which source vocabulary its event accepts. Events that carry no
 * data are passed directly as values instead of being constructed, and no state is kept here.
 */
package com.privovio.publicfeature.feature.forum.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.forum.Forum
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumPost
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumSpace

/**
 * Carries only the source, unlike the article-level events below, which also take an article id.
 */
fun AnalyticsAdapter.logForumPageViewed(
    from: Forum.Param.From
) {
    logEvent(
        event = Forum.PageViewed(
            from = from
        )
    )
}

/**
 * This is the only event here that records a duration next to the article id and source, and the
 * caller supplies that duration value.
 */
fun AnalyticsAdapter.logForumInnerPageEntered(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From,
    duration: Forum.Param.Duration
) {
    logEvent(
        event = Forum.InnerPageEntered(
            articleId = articleId,
            from = from,
            duration = duration
        )
    )
}

fun AnalyticsAdapter.logForumArticleShowed(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From
) {
    logEvent(
        event = Forum.Article.Show(
            articleId = articleId,
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumArticlePosted(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From
) {
    logEvent(
        event = Forum.Article.Post(
            articleId = articleId,
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumArticleReplied(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From,
) {
    logEvent(
        event = Forum.Article.Reply(
            articleId = articleId,
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumQuestionPosted(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From,
) {
    logEvent(
        event = Forum.Question.Post(
            articleId = articleId,
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumQuestionAnswered(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From,
) {
    logEvent(
        event = Forum.Question.Answer(
            articleId = articleId,
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumQuestionUnlockAnswer(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From,
) {
    logEvent(
        event = Forum.Question.UnlockAnswer(
            articleId = articleId,
            from = from
        )
    )
}

/**
 * Builds the nested Forum.Vote.Vote event; the repeated name is an event type inside the Vote
 * group, not a recursive call.
 */
fun AnalyticsAdapter.logForumVote(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From
) {
    logEvent(
        event = Forum.Vote.Vote(
            articleId = articleId,
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumNestCommentCheck(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From
) {
    logEvent(
        event = Forum.NestComment.Check(
            articleId = articleId,
            from = from
        )
    )
}

/**
 * Thumb-up, share and bookmark are grouped under Forum.Interaction, and all three take the article
 * id with its source.
 */
fun AnalyticsAdapter.logForumThumbUp(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From
) {
    logEvent(
        event = Forum.Interaction.ThumbUp(
            articleId = articleId,
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumShare(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From
) {
    logEvent(
        event = Forum.Interaction.Share(
            articleId = articleId,
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumBookmark(
    articleId: Forum.Param.ArticleId,
    from: Forum.Param.From
) {
    logEvent(
        event = Forum.Interaction.Bookmark(
            articleId = articleId,
            from = from
        )
    )
}

/**
 * Recommend-board events take Forum.Param.RecommendBoardFrom instead of the general source type,
 * so a Forum.Param.From value cannot be passed here.
 */
fun AnalyticsAdapter.logForumRecommendBoardTitleMore(from: Forum.Param.RecommendBoardFrom) {
    logEvent(
        event = Forum.RecommendBoard.TitleMore(
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumRecommendBoardFirstScroll(from: Forum.Param.RecommendBoardFrom) {
    logEvent(
        event = Forum.RecommendBoard.FirstScroll(
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumRecommendBoardEndMore(from: Forum.Param.RecommendBoardFrom) {
    logEvent(
        event = Forum.RecommendBoard.EndMore(
            from = from
        )
    )
}

/**
 * Error dialog events likewise take their own ErrorDialogFrom source type, which the dialog-showed
 * and binding-cellphone-clicked events share.
 */
fun AnalyticsAdapter.logForumErrorDialogDialogShowed(from: Forum.Param.ErrorDialogFrom) {
    logEvent(
        event = Forum.ErrorDialog.DialogShowed(
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumErrorDialogBindingCellphoneClicked(from: Forum.Param.ErrorDialogFrom) {
    logEvent(
        event = Forum.ErrorDialog.BindingCellphoneClicked(
            from = from
        )
    )
}

/**
 * Page entry and the post-article click further down both take ForumPost.Param.EnterFrom, and they
 * are the only post-editor events that carry a source.
 */
fun AnalyticsAdapter.logForumPostPageEntered(from: ForumPost.Param.EnterFrom) {
    logEvent(
        event = ForumPost.PageEntered(
            from = from
        )
    )
}

fun AnalyticsAdapter.logForumPostAddStockTagClicked() {
    logEvent(event = ForumPost.AddStockTagClicked)
}

/**
 * This is the only event here with a stock id, and it is separate from the parameterless
 * add-stock-tag click event above.
 */
fun AnalyticsAdapter.logForumPostStockTagAdded(stockId: ForumPost.Param.StockId) {
    logEvent(
        event = ForumPost.StockTagAdded(
            stockId = stockId
        )
    )
}

fun AnalyticsAdapter.logForumPostAddImageClicked() {
    logEvent(event = ForumPost.AddImageClicked)
}

fun AnalyticsAdapter.logForumPostAddVideoClicked() {
    logEvent(event = ForumPost.AddVideoClicked)
}

/**
 * The video link, added, format error and deleted events take no data, so the logged event does
 * not record which link or video was involved.
 */
fun AnalyticsAdapter.logForumPostVideoLinkPasted() {
    logEvent(event = ForumPost.VideoLinkPasted)
}

fun AnalyticsAdapter.logForumPostVideoAdded() {
    logEvent(event = ForumPost.VideoAdded)
}

fun AnalyticsAdapter.logForumPostVideoFormatError() {
    logEvent(event = ForumPost.VideoFormatError)
}

fun AnalyticsAdapter.logForumPostVideoDeleted() {
    logEvent(event = ForumPost.VideoDeleted)
}

fun AnalyticsAdapter.logForumPostPostArticleClicked(from: ForumPost.Param.EnterFrom) {
    logEvent(
        event = ForumPost.PostArticleClicked(
            from = from
        )
    )
}

/**
 * The ForumSpace events take no data and are the only ones here built from the ForumSpace model.
 */
fun AnalyticsAdapter.logForumSpacePostArticleClicked() {
    logEvent(event = ForumSpace.PostArticleClicked)
}

fun AnalyticsAdapter.logForumSpaceRedirectPostArticleClicked() {
    logEvent(event = ForumSpace.RedirectPostArticleClicked)
}
