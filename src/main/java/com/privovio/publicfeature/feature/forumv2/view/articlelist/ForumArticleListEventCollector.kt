/*
 * Dispatches each article-list UI event to the host callback that handles it, or shows
 * confirmation text by writing a formatted message into a shared centered-toast state. As a
 * FlowCollector, it can be passed straight to a collect call on the event flow, and emit handles
 * one event per call. Most branches pass event fields on unchanged. The share branch builds a
 * plain-text send intent and starts it through the supplied context. The list snapshot in
 * uiStateState is read only when an interested event arrives, to look up the article by id.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiStateV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ArticleActionEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ForumActionEventV2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 處理列表 UI 事件收集器
 */
internal class ForumArticleListEventCollector(
    private val onNavigateToArticle: (article: ArticleV2) -> Unit,
    private val onNavigateToStock: (stockTag: StockTagV2) -> Unit,
    private val onNavigateToAuthor: (memberId: Long) -> Unit,
    private val onOpenLink: (url: String) -> Unit,
    private val onShowImages: (images: List<String>, initialIndex: Int) -> Unit,
    private val onShowError: (message: String) -> Unit,
    private val onShowSuccess: (message: String) -> Unit,
    private val onShowReactionDetail: (articleId: Long, reactions: Map<ForumReactionTypeV2, Int>) -> Unit,
    private val onShowToast: (event: ForumActionEventV2) -> Unit,
    private val onShowProgress: (message: String) -> Unit,
    private val onHideProgress: () -> Unit,
    private val onNavigateToPhoneBinding: () -> Unit,
    private val context: Context,
    private val centeredToastMessageState: MutableState<String?>,
    private val uiStateState: State<ForumArticleListUiStateV2>,
    /** 文章感興趣成功後導航用，若為 null 則用 onNavigateToArticle */
    private val onNavigateToArticleAfterInterested: ((article: ArticleV2) -> Unit)?
) : FlowCollector<ForumArticleListUiEventV2> {
    /**
     * Each branch runs synchronously and none suspends, so the collector does not take the next
     * event until the callback or state write for this one returns.
     */
    override suspend fun emit(value: ForumArticleListUiEventV2) {
        when (value) {
            is ForumArticleListUiEventV2.NavigateToArticleDetail -> {
                onNavigateToArticle(value.article)
            }

            is ForumArticleListUiEventV2.NavigateToStock -> {
                onNavigateToStock(value.stockTag)
            }

            is ForumArticleListUiEventV2.NavigateToAuthor -> {
                onNavigateToAuthor(value.memberId)
            }

            is ForumArticleListUiEventV2.OpenLink -> {
                onOpenLink(value.url)
            }

            is ForumArticleListUiEventV2.PlayYoutube -> {
                // YouTube playback has no callback of its own, so its URL goes to the same link
                // opener that OpenLink uses.
                onOpenLink(value.youtubeUrl)
            }

            is ForumArticleListUiEventV2.ShowImages -> {
                // index is passed on as initialIndex, the position in images where the viewer
                // should start.
                onShowImages(value.images, value.index)
            }

            is ForumArticleListUiEventV2.ShowError -> {
                onShowError(value.message)
            }

            is ForumArticleListUiEventV2.ShowSuccess -> {
                onShowSuccess(value.message)
            }

            is ForumArticleListUiEventV2.ShowReactionDetail -> {
                onShowReactionDetail(value.articleId, value.reactions)
            }

            is ForumArticleListUiEventV2.ShowToast -> {
                onShowToast(value.actionEvent)
            }

            is ForumArticleListUiEventV2.ShowProgress -> {
                onShowProgress(value.message)
            }

            is ForumArticleListUiEventV2.HideProgress -> {
                onHideProgress()
            }

            is ForumArticleListUiEventV2.NavigateToPhoneBinding -> {
                onNavigateToPhoneBinding()
            }

            is ForumArticleListUiEventV2.ReportArticleSuccess -> {
                // 顯示檢舉成功 Toast（使用檢舉類型的 reason）
                val message = context.getString(
                    R.string.public_feature_feature_forumv2_report_article_success,
                    value.reportType.reason
                )
                // These confirmation messages go through shared state rather than a callback, so
                // whatever reads centeredToastMessageState shows them; a second write made before
                // the first is read replaces it.
                centeredToastMessageState.value = message
            }

            is ForumArticleListUiEventV2.DeleteArticleSuccess -> {
                // 顯示刪除成功 Toast（根據是否為提問顯示不同文字）
                val actionEvent = if (value.isQuestion) {
                    // Questions and ordinary articles map to different action events, and each
                    // event's messageResId supplies its own text.
                    ArticleActionEventV2.DeleteQuestionSuccess
                } else {
                    ArticleActionEventV2.DeleteArticleSuccess
                }
                // The string comes from the chosen action event's resource id rather than from a
                // fixed resource, so adding a new case needs only another action event.
                val message = context.getString(actionEvent.messageResId)
                centeredToastMessageState.value = message
            }

            is ForumArticleListUiEventV2.BlockUserSuccess -> {
                // 顯示封鎖用戶成功 Toast（使用用戶名稱）
                val message =
                    context.getString(
                        R.string.public_feature_feature_forumv2_block_user_success,
                        value.userName
                    )
                // The block message takes userName from the event as a format argument; the report
                // message above does the same with the report type's reason.
                centeredToastMessageState.value = message
            }

            is ForumArticleListUiEventV2.BookmarkArticleFailed -> {
                // 顯示收藏失敗 Toast
                val message =
                    context.getString(R.string.public_feature_feature_forumv2_bookmark_failed_toast)
                centeredToastMessageState.value = message
            }

            is ForumArticleListUiEventV2.ShareArticle -> {
                // 系統分享（不帶文章圖片）
                val body = context.getString(
                    R.string.public_feature_feature_forumv2_share_article_text,
                    value.productName,
                    value.link
                )
                // Only text is sent: the body, built from productName and link, goes in EXTRA_TEXT
                // with a text/plain type, and no image stream is attached.
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, body)
                }
                // Wrapping the send intent in a chooser makes the system show the app picker on
                // every share, titled with the chooser string.
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    context.getString(R.string.public_feature_feature_forumv2_share_chooser_title)
                )
                context.startActivity(shareIntent)
            }

            is ForumArticleListUiEventV2.ShareArticleNotFound -> {
                val message =
                    context.getString(R.string.public_feature_feature_forumv2_share_article_not_found)
                // A share that cannot find its article only shows a toast, and no intent is
                // started.
                centeredToastMessageState.value = message
            }

            is ForumArticleListUiEventV2.InterestedSuccess -> {
                // The article is looked up by id in the current list snapshot. If a refresh has
                // already removed it, firstOrNull gives null and nothing navigates.
                val article =
                    uiStateState.value.articles.firstOrNull { it.articleId == value.articleId }
                // onNavigateToArticleAfterInterested takes priority when it is supplied. When it
                // is null, the ordinary article navigation is used, so the event still opens the
                // article.
                if (article != null) {
                    (onNavigateToArticleAfterInterested ?: onNavigateToArticle)(article)
                }
            }
        }
    }
}
