/*
 * Defines the closed set of one-off events that an article list screen can receive, grouped as
 * article results, sharing, reactions, navigation, media and toast actions. Because the class is
 * sealed, a `when` over it can be exhaustive, so adding a subclass makes such handlers list the
 * new case. Events that need data are data classes holding only that data, and events that need
 * none are data objects.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data

import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.report.ForumReportTypeV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ForumActionEventV2

/**
 * 文章清單 UI 事件
 */
sealed class ForumArticleListUiEventV2 {

    /* ---------- 文章狀態 ---------- */
    data class BlockUserSuccess(val userName: String) : ForumArticleListUiEventV2()
    data object BookmarkArticleFailed : ForumArticleListUiEventV2()
    /**
     * Holds only a flag, so a handler can tell a deleted question apart from other deleted items
     * without receiving the article.
     */
    data class DeleteArticleSuccess(val isQuestion: Boolean) : ForumArticleListUiEventV2()
    /**
     * Holds no message, unlike ShowProgress, so it only ends whatever progress display is showing.
     */
    data object HideProgress : ForumArticleListUiEventV2()
    data class InterestedSuccess(val articleId: Long) : ForumArticleListUiEventV2()
    data class ShowProgress(val message: String) : ForumArticleListUiEventV2()
    data class ShowSuccess(val message: String) : ForumArticleListUiEventV2()
    data class ReportArticleSuccess(val reportType: ForumReportTypeV2) : ForumArticleListUiEventV2()
    data class ShowError(val message: String) : ForumArticleListUiEventV2()

    /* ---------- 分享 ---------- */
    data class ShareArticle(val productName: String, val link: String) : ForumArticleListUiEventV2()
    /**
     * Holds no link or name, unlike ShareArticle.
     */
    data object ShareArticleNotFound : ForumArticleListUiEventV2()

    /* ---------- Reaction ---------- */
    data class ShowReactionDetail(
        val articleId: Long,
        val reactions: Map<ForumReactionTypeV2, Int>
    ) : ForumArticleListUiEventV2()

    /* ---------- 導航 ---------- */
    data class NavigateToArticleDetail(val article: ArticleV2) : ForumArticleListUiEventV2()
    data class NavigateToAuthor(val memberId: Long) : ForumArticleListUiEventV2()
    data class NavigateToStock(val stockTag: StockTagV2) : ForumArticleListUiEventV2()
    data object NavigateToPhoneBinding : ForumArticleListUiEventV2()

    /* ---------- 多媒體操作 ---------- */
    data class ShowImages(val images: List<String>, val index: Int) : ForumArticleListUiEventV2()
    /**
     * The URL is passed on as given.
     */
    data class OpenLink(val url: String) : ForumArticleListUiEventV2()
    /**
     * Holds a separate URL field from OpenLink, so a handler can send YouTube links to a player.
     */
    data class PlayYoutube(val youtubeUrl: String) : ForumArticleListUiEventV2()

    /* ---------- Action Event ---------- */
    data class ShowToast(val actionEvent: ForumActionEventV2) : ForumArticleListUiEventV2()
}
