/*
 * Shows a forum article list whose data and commands come from ForumArticleListViewModelV2, and
 * layers dialogs, a post button and transient messages on top of it. The view model's uiState is
 * collected once per composition, and each nullable field in it decides whether its dialog or
 * sheet is shown. Taps inside the list go back to the view model through onAction, setUiRequest or
 * direct calls. One-off events arrive on two flows: the post gate's events open the post screen or
 * a phone-binding hint, and the list's events go to ForumArticleListEventCollector, which is given
 * the caller's callbacks plus the toast and uiState state holders. The centered toast and the
 * bookmark snackbar clear themselves after fixed delays, and the previews build the content with
 * fake articles of every subtype.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.NewsContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.QuestionContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.SpaceContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.article.VoteContentV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2
import com.privovio.publicfeature.feature.forumv2.view.common.ForumPostFabV2
import com.privovio.publicfeature.feature.forumv2.view.common.block.ForumBlockConfirmDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumConfirmDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumDeleteArticleConfirmDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.empty.ForumArticleListEmptyStateV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.ForumErrorDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.ForumErrorLayoutV2
import com.privovio.publicfeature.feature.forumv2.view.common.postgate.ForumPostGateViewModelV2
import com.privovio.publicfeature.feature.forumv2.view.common.postgate.data.ForumPostGateUiEventV2
import com.privovio.publicfeature.feature.forumv2.view.common.postgate.data.ForumPostGateUiRequestV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumReactionDetailSheetV2
import com.privovio.publicfeature.feature.forumv2.view.common.report.ForumReportDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.snackbar.ForumBookmarkSnackbarV2
import com.privovio.publicfeature.feature.forumv2.view.sort.ForumSortSelectorV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.ForumArticleListViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiRequestV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiStateV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ForumActionEventV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A5A5A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import java.util.Calendar
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * 論壇文章列表 Screen
 *
 * @param viewModel 論壇文章列表 ViewModel
 * @param onNavigateToArticle 導航至文章詳情
 * @param onNavigateToStock 導航至個股
 * @param onNavigateToAuthor 導航至作者主頁
 * @param onOpenLink 開啟連結
 * @param modifier Modifier
 */
@Composable
fun ForumArticleListScreenV2(
    viewModel: ForumArticleListViewModelV2,
    onNavigateToArticle: (ArticleV2) -> Unit,
    onNavigateToArticleAfterInterested: ((ArticleV2) -> Unit)? = null,
    onNavigateToStock: (StockTagV2) -> Unit,
    onNavigateToAuthor: (Long) -> Unit,
    onOpenLink: (String) -> Unit,
    onShowImages: (images: List<String>, currentIndex: Int) -> Unit,
    onShowError: (String) -> Unit,
    onShowSuccess: (String) -> Unit,
    onShowReactionDetail: (articleId: Long, reactions: Map<ForumReactionTypeV2, Int>) -> Unit,
    modifier: Modifier = Modifier,
    onShowToast: (ForumActionEventV2) -> Unit = {},
    onShowProgress: (String) -> Unit = {},
    onHideProgress: () -> Unit = {},
    onNavigateToPhoneBinding: () -> Unit = {},
    onNavigateToBookmarkedArticles: () -> Unit = {},
    onNavigateToPost: (() -> Unit)? = null,
    bottomPadding: Int = 0,
    listState: LazyListState = rememberLazyListState(),
    emptyText: String? = null,
    listHeader: (@Composable () -> Unit)? = null,
    stickyHeaderContent: (@Composable () -> Unit)? = null,
    gateViewModel: ForumPostGateViewModelV2 = koinViewModel(),
) {
    // The State object is kept, not only its delegated value, because the event collector below is
    // built once for each view model and needs a holder it can read later, rather than the value
    // from the first composition.
    val uiStateState = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateState

    val context = LocalContext.current
    // This is a MutableState holder for the same reason: the event collector is given this exact
    // object so it can set a message from outside composition, and the overlay near the end of the
    // Box reads it back.
    val centeredToastState = remember { mutableStateOf<String?>(null) }
    var centeredToastMessage by centeredToastState

    // 未綁定手機電話的提示 Dialog 狀態
    var showPhoneBindingHintDialog by remember { mutableStateOf(false) }

    // 收集 FAB 點擊後的發文目標事件
    LaunchedEffect(gateViewModel) {
        // The effect is keyed only on gateViewModel, so collection survives recompositions. The
        // onNavigateToPost captured here is the one from the composition that launched it, and a
        // later, different lambda is not seen unless gateViewModel changes.
        gateViewModel.uiEvent.collect { event ->
            when (event) {
                // When onNavigateToPost is null this does nothing, which matches the FAB below,
                // since it is only composed when that callback is non-null.
                ForumPostGateUiEventV2.ProceedToPost -> onNavigateToPost?.invoke()
                ForumPostGateUiEventV2.ShowPhoneBindingHint -> {
                    // This only raises the flag; the hint dialog itself is composed inside the Box
                    // further down.
                    showPhoneBindingHintDialog = true
                }
            }
        }
    }

    // 收集 UI 事件
    LaunchedEffect(viewModel) {
        // Every navigation and feedback callback is captured once when the effect starts, keyed on
        // the view model. Passing the toast state and uiStateState lets the collector write the
        // centered toast and consult list state without restarting this effect.
        viewModel.uiEvent.collect(
            ForumArticleListEventCollector(
                onNavigateToArticle = onNavigateToArticle,
                onNavigateToStock = onNavigateToStock,
                onNavigateToAuthor = onNavigateToAuthor,
                onOpenLink = onOpenLink,
                onShowImages = onShowImages,
                onShowError = onShowError,
                onShowSuccess = onShowSuccess,
                onShowReactionDetail = onShowReactionDetail,
                onShowToast = onShowToast,
                onShowProgress = onShowProgress,
                onHideProgress = onHideProgress,
                onNavigateToPhoneBinding = onNavigateToPhoneBinding,
                context = context,
                centeredToastMessageState = centeredToastState,
                uiStateState = uiStateState,
                onNavigateToArticleAfterInterested = onNavigateToArticleAfterInterested,
            )
        )
    }

    // 自動消失 bookmark snackbar
    LaunchedEffect(uiState.showBookmarkSnackbar) {
        // The effect restarts whenever the flag changes. If the flag turns true, it waits 3000 ms
        // and then dismisses. If the user taps View after 1 second, the flag turns false, the
        // running delay is cancelled with the old effect, and the dismiss here never fires a
        // second time.
        if (uiState.showBookmarkSnackbar) {
            delay(3_000)
            // Dismissing goes through the view model, so the flag only flips when uiState is
            // re-emitted; this effect never writes the flag itself.
            viewModel.dismissBookmarkSnackbar()
        }
    }

    // 錯誤 Dialog
    uiState.errorDialogState?.let { (type, error) ->
        ForumErrorDialogV2(
            type = type,
            throwable = error,
            onDismiss = { viewModel.dismissErrorDialog() },
            onClickBindingCellphone = {
                viewModel.dismissErrorDialog()
                onNavigateToPhoneBinding()
            }
        )
    }

    // 檢舉 Dialog
    uiState.reportDialogArticleId?.let { articleId ->
        ForumReportDialogV2(
            onSelectReportType = { reportType ->
                viewModel.reportArticle(
                    articleId = articleId,
                    reportType = reportType
                )
            },
            onDismiss = { viewModel.dismissReportDialog() }
        )
    }

    // 心情詳情 Sheet
    uiState.reactionDetailState?.let { detailState ->
        ForumReactionDetailSheetV2(
            articleId = detailState.articleId,
            reactions = detailState.reactions,
            onCancel = { viewModel.dismissReactionDetail() },
            authorMemberId = detailState.authorMemberId
        )
    }

    // 刪除確認 Dialog
    uiState.deleteConfirmArticleId?.let { articleId ->
        ForumDeleteArticleConfirmDialogV2(
            onConfirm = {
                viewModel.deleteArticle(articleId)
            },
            onCancel = { viewModel.dismissDeleteConfirmDialog() }
        )
    }

    // 感興趣確認 Dialog
    uiState.interestedConfirmArticleId?.let { articleId ->
        ForumConfirmDialogV2(
            title = stringResource(R.string.public_feature_feature_forumv2_interested_confirm_title),
            message = stringResource(R.string.public_feature_feature_forumv2_interested_confirm_message),
            confirmText = stringResource(R.string.public_feature_feature_forumv2_interested_confirm_button),
            cancelText = stringResource(R.string.public_feature_feature_forumv2_cancel),
            onConfirm = { viewModel.confirmInterested(articleId) },
            onCancel = { viewModel.dismissInterestedConfirmDialog() }
        )
    }

    // 封鎖確認 Dialog
    uiState.blockConfirmState?.let {
        // Only the presence of blockConfirmState matters here. confirmBlockUser takes no argument,
        // so which user gets blocked is decided inside the view model.
        ForumBlockConfirmDialogV2(
            onConfirm = { viewModel.confirmBlockUser() },
            onDismiss = { viewModel.dismissBlockConfirmDialog() }
        )
    }

    // Children of this Box are drawn in order, so the list comes first and the FAB, phone hint,
    // centered toast and bookmark snackbar each sit above what precedes them.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Refresh, load-more and sort changes go in as typed UiRequest values, while retry, item
        // actions and article taps call view model methods directly. The shared listState lets the
        // FAB below react to this list's scrolling.
        ForumArticleListContentV2(uiState = uiState, onRefresh = { viewModel.setUiRequest(ForumArticleListUiRequestV2.Refresh) }, onLoadMore = { viewModel.setUiRequest(ForumArticleListUiRequestV2.LoadMore) }, onRetry = { viewModel.retry() }, onAction = { action -> viewModel.onAction(action) }, onClickArticle = { article -> viewModel.onClickArticle(article) }, onSortOptionSelected = { sortOption -> viewModel.setUiRequest(ForumArticleListUiRequestV2.ChangeSortOption(sortOption)) }, listState = listState, emptyText = emptyText, listHeader = listHeader, stickyHeaderContent = stickyHeaderContent)

        // 發文 FAB（有傳入 onNavigateToPost 時才顯示）
        if (onNavigateToPost != null) {
            // The FAB hides with fade and scale while the list is being scrolled, and returns once
            // scrolling stops. Its bottom inset is the caller's bottomPadding plus 16, so a
            // bottomPadding of 56 places it 72 dp above the bottom edge.
            AnimatedVisibility(
                visible = !listState.isScrollInProgress,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp)
                    .padding(bottom = (bottomPadding + 16).dp),
                enter = fadeIn() + scaleIn(),
                exit = fadeOut() + scaleOut(),
            ) {
                // A click does not navigate directly. It asks the gate view model, whose answer
                // comes back through the uiEvent collection above as either ProceedToPost or
                // ShowPhoneBindingHint.
                ForumPostFabV2(
                    onClick = { gateViewModel.setUiRequest(ForumPostGateUiRequestV2.RequestPost) }
                )
            }
        }

        // 未綁定手機電話提示 Dialog
        if (showPhoneBindingHintDialog) {
            // Both buttons close the hint. Confirm goes to phone binding, while cancel still
            // continues to the post screen, so the hint never prevents posting from here.
            ForumConfirmDialogV2(
                title = stringResource(R.string.public_feature_feature_forumv2_post_phone_binding_hint_title),
                message = stringResource(R.string.public_feature_feature_forumv2_post_phone_binding_hint_message),
                confirmText = stringResource(R.string.public_feature_feature_forumv2_post_phone_binding_hint_confirm),
                cancelText = stringResource(R.string.public_feature_feature_forumv2_post_phone_binding_hint_cancel),
                onConfirm = {
                    showPhoneBindingHintDialog = false
                    onNavigateToPhoneBinding()
                },
                onCancel = {
                    showPhoneBindingHintDialog = false
                    onNavigateToPost?.invoke()
                }
            )
        }

        // 螢幕正中央 Toast
        centeredToastMessage?.let { message ->
            LaunchedEffect(message) {
                // Keyed on the message text, so a different message restarts the 2000 ms timer.
                // Setting the same string again while it is showing keeps the key unchanged, so
                // the timer is not extended.
                delay(2_000)
                // Clearing the holder removes this whole overlay on the next composition, and the
                // effect leaves composition with it.
                centeredToastMessage = null
            }
            // A full-size Box is used only to center the bubble on the screen; it has no
            // background of its own.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Modifier order sets the shape: the outer 48 dp padding keeps the bubble away
                // from the screen edges, the rounded background is drawn inside that, and the 18
                // by 12 dp padding then insets the text within the bubble.
                Text(text = message, modifier = Modifier
                    .padding(horizontal = 48.dp)
                    .background(color = ColorFF5A5A5A, shape = RoundedCornerShape(40.dp))
                    .padding(horizontal = 18.dp, vertical = 12.dp), color = ColorFFFFFFFF, fontSize = 16.textDp, letterSpacing = 0.4.sp, textAlign = TextAlign.Center)
            }
        }

        // The snackbar is driven by uiState, not by local state, so it reappears if the view model
        // keeps the flag set, and disappears only after a dismiss call.
        if (uiState.showBookmarkSnackbar) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                // Dismissing first clears the flag in the view model, which also cancels the
                // pending 3-second auto-dismiss effect, before handing off to the
                // bookmarked-articles navigation. The bottom inset uses the same bottomPadding
                // plus 16 as the FAB.
                ForumBookmarkSnackbarV2(onClickView = { viewModel.dismissBookmarkSnackbar(); onNavigateToBookmarkedArticles() }, modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = (bottomPadding + 16).dp))
            }
        }
    }
}

/**
 * 論壇文章列表內容 Composable
 */
@Composable
private fun ForumArticleListContentV2(uiState: ForumArticleListUiStateV2, onRefresh: () -> Unit, onLoadMore: () -> Unit, onRetry: () -> Unit, onAction: (ForumArticleUiActionV2) -> Unit, onClickArticle: (ArticleV2) -> Unit, onSortOptionSelected: (ForumSortOptionV2) -> Unit, modifier: Modifier = Modifier, listState: LazyListState = rememberLazyListState(), emptyText: String? = null, listHeader: (@Composable () -> Unit)? = null, stickyHeaderContent: (@Composable () -> Unit)? = null) {
    // The column holds an optional sort row and then exactly one of the error, empty or list
    // layouts, each taking the remaining height through weight(1f).
    Column(modifier = modifier
        .fillMaxSize()
        .background(LocalExtensionColorScheme.current.surfaceBackground1),) {
        // The sort selector row is left out entirely when no sort options are available, so the
        // body starts at the top.
        if (uiState.availableSortOptions.isNotEmpty()) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp), contentAlignment = Alignment.CenterEnd) {
                ForumSortSelectorV2(options = uiState.availableSortOptions, selectedOption = uiState.selectedSortOption, onSelectOption = onSortOptionSelected)
            }
        }

        // Error is checked before empty, so a state that reports both shows the error layout.
        if (uiState.showError) {
            // 只有在有列表標頭時才顯示置頂內容
            if (listHeader != null) {
                // Outside the list, the header and sticky content are placed above the error or
                // empty layout. stickyHeaderContent is dropped in these two states when listHeader
                // is null.
                listHeader()
                stickyHeaderContent?.invoke()
            }
            // When the state has no error message, a localized generic load-failed text is shown
            // instead, and tapping retry calls onRetry.
            ForumErrorLayoutV2(message = uiState.errorMessage ?: stringResource(R.string.public_feature_feature_forumv2_load_failed_retry), onRetry = onRetry, modifier = Modifier.weight(1f))
        } else if (uiState.showEmpty) {
            if (listHeader != null) {
                listHeader()
                stickyHeaderContent?.invoke()
            }
            // emptyText is passed through unchanged, including null, so the empty-state composable
            // decides what to show when no text is given.
            ForumArticleListEmptyStateV2(modifier = Modifier.weight(1f), emptyText = emptyText)
        } else {
            // In the normal branch, the list itself receives the header and sticky content along
            // with the separate loading, refreshing and load-more flags, and it owns the scroll
            // through the shared listState.
            ForumArticleListV2(articles = uiState.articles, isLoading = uiState.isLoading, isRefreshing = uiState.isRefreshing, isLoadingMore = uiState.isLoadingMore, hasMoreData = uiState.hasMoreData, onRefresh = onRefresh, onLoadMore = onLoadMore, onAction = onAction, onClickArticle = onClickArticle, modifier = Modifier.weight(1f), listState = listState, listHeader = listHeader, stickyHeaderContent = stickyHeaderContent)
        }
    }
}

/**
 * Preview of the loaded state filled with the mixed fake articles built below.
 */
@Preview(showBackground = true)
@Composable
private fun ForumArticleListScreenV2Preview() {
    PublicFeatureTheme {
        ForumArticleListContentV2(uiState = ForumArticleListUiStateV2(articles = getPreviewMixedArticlesV2(), loadingState = WorkingState.Loaded), onRefresh = {}, onLoadMore = {}, onRetry = {}, onAction = {}, onClickArticle = {}, onSortOptionSelected = {})
    }
}

/**
 * Preview built with only a Loading state, leaving every other field at its default.
 */
@Preview(showBackground = true, name = "Loading")
@Composable
private fun ForumArticleListScreenV2LoadingPreview() {
    PublicFeatureTheme {
        ForumArticleListContentV2(uiState = ForumArticleListUiStateV2(loadingState = WorkingState.Loading), onRefresh = {}, onLoadMore = {}, onRetry = {}, onAction = {}, onClickArticle = {}, onSortOptionSelected = {})
    }
}

/**
 * Preview built with an Error state wrapping a plain Throwable with no message.
 */
@Preview(showBackground = true, name = "Error")
@Composable
private fun ForumArticleListScreenV2ErrorPreview() {
    PublicFeatureTheme {
        ForumArticleListContentV2(uiState = ForumArticleListUiStateV2(loadingState = WorkingState.Error(Throwable())), onRefresh = {}, onLoadMore = {}, onRetry = {}, onAction = {}, onClickArticle = {}, onSortOptionSelected = {})
    }
}

/**
 * Preview built with a Loaded state and the default article list, for comparison with the loaded
 * preview above.
 */
@Preview(showBackground = true, name = "Empty")
@Composable
private fun ForumArticleListScreenV2EmptyPreview() {
    PublicFeatureTheme {
        ForumArticleListContentV2(uiState = ForumArticleListUiStateV2(loadingState = WorkingState.Loaded), onRefresh = {}, onLoadMore = {}, onRetry = {}, onAction = {}, onClickArticle = {}, onSortOptionSelected = {})
    }
}

/**
 * Generate fake mixed articles for preview
 */
private fun getPreviewMixedArticlesV2(): List<ArticleV2> {
    // This shared author is used only by the first article; every other article builds its own
    // AuthorV2.
    val fakeAuthor = AuthorV2(memberId = 100, name = "投資達人", avatarUrl = "https://avatar.example/preview.png", level = 15, isKol = true)
    // One article of each subtype shown here: regular, question, vote, news, board and research,
    // plus a second regular post whose body has several links. createTime steps back 1, 2, 3, 4,
    // 4.5 and 5 hours (3600000 ms is one hour), so articleId 7 is placed before 6 to keep the list
    // in newest-first order. The vote options hold 245, 180 and 120 votes, which sum to totalVotes
    // 545, and their percentages of 45, 33 and 22 add to 100.
    return listOf(ArticleV2.RegularV2(articleId = 1L, author = fakeAuthor, createTime = System.currentTimeMillis(), title = "台股今日走勢分析與操作建議", content = "今天台股開高走低，主要受到國際股市影響。建議投資人注意以下幾點...", contentImages = emptyList(), contentYoutubeUrl = "", contentYoutubeId = "", stockTags = listOf(StockTagV2(id = "2330", name = "台積電"), StockTagV2(id = "2317", name = "鴻海")), commentCount = 128, likeCount = 45, bookmarkCount = 23, isFromUser = true, isLiked = false, isBookmark = false), ArticleV2.QuestionV2(articleId = 2L, author = AuthorV2(memberId = 101, name = "股市小白", avatarUrl = "https://avatar.example/preview.png", level = 5, isKol = false), createTime = System.currentTimeMillis() - 3600000, title = "請問台積電現在可以買嗎？", content = "最近看到很多新聞說台積電會繼續漲，但也有人說已經太高了，想請教各位前輩的看法...", contentImages = emptyList(), contentYoutubeUrl = "", contentYoutubeId = "", stockTags = listOf(StockTagV2(id = "2330", name = "台積電")), commentCount = 35, likeCount = 12, bookmarkCount = 8, isFromUser = false, isLiked = false, isBookmark = false, questionContent = QuestionContentV2(askPoint = 0, rewardPoint = 100, bestAnswerCommentId = -1L, isAnonymous = false, hasAuthToReply = true, interestedCount = 5, myCommentIndexes = listOf())), ArticleV2.VoteV2(articleId = 3L, author = AuthorV2(memberId = 102, name = "市場分析師", avatarUrl = "https://avatar.example/preview.png", level = 20, isKol = true), createTime = System.currentTimeMillis() - 7200000, title = "本週大盤走勢預測", content = "來看看大家的預測準不準~", contentImages = emptyList(), contentYoutubeUrl = "", contentYoutubeId = "", stockTags = listOf(StockTagV2(id = "TAIEX", name = "加權指數")), commentCount = 156, likeCount = 89, bookmarkCount = 34, isFromUser = true, isLiked = true, isBookmark = false, voteContent = VoteContentV2(title = "你認為本週大盤會如何？", options = listOf(VoteContentV2.Option(id = 1, text = "大漲 100 點以上", isSelected = false, isHighestVotes = true, votes = 245, votesPercentage = 45), VoteContentV2.Option(id = 2, text = "小漲 50 點以內", isSelected = true, isHighestVotes = false, votes = 180, votesPercentage = 33), VoteContentV2.Option(id = 3, text = "持平或下跌", isSelected = false, isHighestVotes = false, votes = 120, votesPercentage = 22)), totalVotes = 545, closeTime = Calendar.getInstance().apply {
        // closeTime is three days after the moment the preview runs, so the vote always previews
        // as still open.
        add(Calendar.DAY_OF_MONTH, 3)
    })), ArticleV2.NewsV2(articleId = 4L, author = AuthorV2(memberId = 103, name = "財經新聞", avatarUrl = "https://avatar.example/preview.png", level = 0, isKol = false), createTime = System.currentTimeMillis() - 10800000, title = "台積電法說會重點整理", content = "台積電召開第四季法說會，發布最新營運展望與技術發展藍圖...", contentImages = emptyList(), contentYoutubeUrl = "", contentYoutubeId = "", stockTags = listOf(StockTagV2(id = "2330", name = "台積電")), commentCount = 256, likeCount = 78, bookmarkCount = 45, isFromUser = false, isLiked = true, isBookmark = false, newsContent = NewsContentV2(id = 1001, title = "台積電法說會重點整理", url = "https://example.com/news/tsmc")), ArticleV2.BoardV2(articleId = 5L, author = AuthorV2(memberId = 104, name = "社團管理員", avatarUrl = "https://avatar.example/preview.png", level = 25, isKol = true), createTime = System.currentTimeMillis() - 14400000, title = "【公告】本週社團活動通知", content = "各位社員大家好，本週將舉辦線上投資分享會，歡迎大家踴躍參與...", contentImages = emptyList(), contentYoutubeUrl = "", contentYoutubeId = "", stockTags = emptyList(), commentCount = 89, likeCount = 32, bookmarkCount = 15, isFromUser = true, isLiked = false, isBookmark = false, spaceContent = SpaceContentV2(spaceId = 2001, boardId = 3001)), ArticleV2.RegularV2(articleId = 7L, author = AuthorV2(memberId = 106, name = "連結分享達人", avatarUrl = "https://avatar.example/preview.png", level = 10, isKol = false), createTime = System.currentTimeMillis() - 16200000, title = "整理幾個不錯的財經新聞來源", content = "分享幾個我常看的財經新聞連結：\n\n1. Yahoo 股市新聞 https://tw.stock.yahoo.com/news/台積電營收創新高-123456.html\n2. 鉅亨網 https://news.cnyes.com/news/id/1234567\n3. 聯合新聞網 https://udn.com/news/story/7251/1234567\n4. Sample 短網址 http://short.example/abcdef\n\n這些都是不錯的資訊來源，大家可以參考看看！", contentImages = emptyList(), contentYoutubeUrl = "", contentYoutubeId = "", stockTags = listOf(StockTagV2(id = "2330", name = "台積電")), commentCount = 87, likeCount = 15, bookmarkCount = 42, isFromUser = false, isLiked = true, isBookmark = false), ArticleV2.ResearchV2(articleId = 6L, author = AuthorV2(memberId = 105, name = "專業分析師", avatarUrl = "https://avatar.example/preview.png", level = 30, isKol = true), createTime = System.currentTimeMillis() - 18000000, title = "2024 半導體產業分析報告", content = "本報告深入分析全球半導體產業發展趨勢，包含晶圓代工、IC 設計、封測等細分領域的市場動態與投資機會...", contentImages = emptyList(), contentYoutubeUrl = "", contentYoutubeId = "", stockTags = listOf(StockTagV2(id = "2330", name = "台積電"), StockTagV2(id = "2454", name = "聯發科"), StockTagV2(id = "3711", name = "日月光")), commentCount = 312, likeCount = 56, bookmarkCount = 128, isFromUser = true, isLiked = true, isBookmark = false))
}
