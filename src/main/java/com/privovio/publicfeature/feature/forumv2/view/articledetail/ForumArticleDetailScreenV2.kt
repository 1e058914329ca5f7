/*
 * Renders the forum article detail page and wires it to its view model. The stateful entry
 * collects `uiState` for drawing. It passes one-shot `uiEvent`s to
 * `ForumArticleDetailEventCollector`, which can navigate, move focus, scroll, open the image
 * picker or raise a centered toast. User actions go through `onAction`, which handles
 * `ScrollToTop` locally and forwards everything else to the view model.
 * `ForumArticleDetailScreenContent` is stateless: it shows loading, error or
 * article-plus-reply-bar from the state, then layers dialogs and sheets, each shown while its own
 * state field is set or true.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.report.ForumReportTypeV2
import com.privovio.publicfeature.feature.forumv2.utils.rememberExternalStoragePermissionStateV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ForumArticleDetailUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.block.ForumBlockConfirmDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumDeleteArticleConfirmDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumDeleteCommentConfirmDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumQuestionUnlockDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.ForumErrorDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.ForumErrorLayoutV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumCommentReactionDetailSheetV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumReactionDetailSheetV2
import com.privovio.publicfeature.feature.forumv2.view.common.report.ForumReportDialogV2
import com.privovio.publicfeature.feature.forumv2.view.common.snackbar.ForumBookmarkSnackbarV2
import com.privovio.publicfeature.feature.forumv2.view.reply.ForumReplyV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.ForumArticleDetailViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiRequestV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiStateV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A5A5A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * How long the bookmark snackbar stays before its effect calls `onDismissBookmarkSnackbar`: 3000
 * ms, i.e. 3 seconds, unless the user taps view earlier.
 */
private const val SNACKBAR_DURATION_MS = 3000L

/**
 * 貼文內頁主畫面。
 *
 * 負責目前內頁範圍：event 收集、VM action 分發、副作用與對話框顯示。
 */
@Composable
fun ForumArticleDetailScreenV2(
    viewModel: ForumArticleDetailViewModelV2,
    onNavigateToAuthor: (Long) -> Unit,
    onNavigateToStock: (StockTagV2) -> Unit,
    onOpenLink: (String) -> Unit,
    onPlayYoutube: (String) -> Unit,
    onNavigateToPhoneBinding: () -> Unit,
    onNavigateToBookmarkedArticles: () -> Unit,
    onClosePage: () -> Unit,
    modifier: Modifier = Modifier,
    showInterestedSuccess: Boolean = false,
) {
    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED by
    // default, so a backgrounded screen stops reading state until it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Hoisted here so the event collector, the local `ScrollToTop` handling and the article list
    // all move the same list position.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // One remembered instance is shared by the reply input and the event collector, so an event
    // can focus the input across recompositions.
    val inputFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Null means no centered toast. It is set by collected events or by `showInterestedSuccess`
    // and cleared by the two-second effect below.
    var centeredToastMessage by remember { mutableStateOf<String?>(null) }
    val storagePermissionState = rememberExternalStoragePermissionStateV2()
    // The launcher must be registered during composition, so it is created here and handed to the
    // collector to launch. A cancelled pick yields a null uri, which is ignored; otherwise the uri
    // string goes to `setPickedImage`.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri: Uri? ->
            if (uri != null) viewModel.setPickedImage(uri.toString())
        },
    )

    // Keyed on `viewModel`, so the callbacks, context and states captured when the effect starts
    // are the ones used for every later event. The collection restarts only if a different view
    // model instance arrives, and it ends when this screen leaves composition.
    LaunchedEffect(viewModel) {
        // `collect` suspends for the effect's lifetime, and each emitted event is handled by the
        // collector in arrival order.
        viewModel.uiEvent.collect(
            ForumArticleDetailEventCollector(
                onNavigateToAuthor = onNavigateToAuthor,
                onNavigateToStock = onNavigateToStock,
                onOpenLink = onOpenLink,
                onPlayYoutube = onPlayYoutube,
                context = context,
                focusManager = focusManager,
                coroutineScope = coroutineScope,
                onClosePage = onClosePage,
                onNavigateToPhoneBinding = onNavigateToPhoneBinding,
                permissionState = storagePermissionState,
                listState = listState,
                viewModel = viewModel,
                inputFocusRequester = inputFocusRequester,
                pickImageLauncher = pickImageLauncher,
                onCenteredToast = { centeredToastMessage = it },
            ),
        )
    }

    // Remembering the lambda keeps its identity stable across recompositions, so children taking
    // `onAction` see an unchanged parameter. It is rebuilt only if the view model, scope or list
    // state changes.
    val onAction: (ForumArticleDetailUiActionV2) -> Unit = remember(viewModel, coroutineScope, listState) {
        { action ->
            if (action is ForumArticleDetailUiActionV2.ScrollToTop) {
                // Scrolling is a suspend call, so it runs on the composition scope. It jumps to
                // index 0 without animation, and the view model never sees this action.
                coroutineScope.launch { listState.scrollToItem(0) }
            } else {
                viewModel.onAction(action)
            }
        }
    }

    // Runs on first composition and whenever the flag changes value. Only a true value shows the
    // toast, so a flag that stays true does not re-show it on recomposition.
    LaunchedEffect(showInterestedSuccess) {
        if (showInterestedSuccess) {
            centeredToastMessage = context.getString(R.string.public_feature_feature_forumv2_interested_success)
        }
    }

    // A Box so the centered toast can draw on top of the whole scaffold.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // View-model method references are passed straight through. `onRetry` is remembered per
        // view model and turns a retry tap into a `Refresh` request.
        ForumArticleDetailScreenContent(
            uiState = uiState,
            listState = listState,
            inputFocusRequester = inputFocusRequester,
            onAction = onAction,
            onRetry = remember(viewModel) { { viewModel.setUiRequest(ForumArticleDetailUiRequestV2.Refresh) } },
            onBack = onClosePage,
            onConfirmDeleteArticle = viewModel::confirmDeleteArticle,
            onConfirmDeleteComment = viewModel::confirmDeleteComment,
            onReportComment = viewModel::reportComment,
            onReportArticle = viewModel::reportArticle,
            onConfirmBlock = viewModel::confirmBlockUser,
            onDismissErrorDialog = viewModel::dismissErrorDialog,
            onDismissReportDialog = viewModel::dismissReportDialog,
            onDismissDeleteConfirm = viewModel::dismissDeleteConfirm,
            onDismissBlockConfirm = viewModel::dismissBlockConfirm,
            onDismissReactionDetail = viewModel::dismissReactionDetail,
            onDismissBookmarkSnackbar = viewModel::dismissBookmarkSnackbar,
            onNavigateToPhoneBinding = onNavigateToPhoneBinding,
            onNavigateToBookmarkedArticles = onNavigateToBookmarkedArticles,
        )

        // The toast exists only while the message is non-null.
        centeredToastMessage?.let { message ->
            LaunchedEffect(message) {
                delay(2000L)
                centeredToastMessage = null
            }
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The outer 48dp padding is applied before the background, so it keeps the pill
                // away from the screen edges. The 18/12dp padding after it is the space inside the
                // pill.
                Text(
                    text = message,
                    modifier = Modifier
                        .padding(horizontal = 48.dp)
                        .background(
                            color = ColorFF5A5A5A,
                            shape = RoundedCornerShape(40.dp),
                        )
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    color = ColorFFFFFFFF,
                    fontSize = 16.textDp,
                    letterSpacing = 0.4.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Stateless body of the page: everything it shows comes from `uiState`, and every change is
 * reported through the callbacks.
 */
@Composable
internal fun ForumArticleDetailScreenContent(
    uiState: ForumArticleDetailUiStateV2,
    listState: LazyListState,
    inputFocusRequester: FocusRequester,
    onAction: (ForumArticleDetailUiActionV2) -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onConfirmDeleteArticle: () -> Unit,
    onConfirmDeleteComment: () -> Unit,
    onReportComment: (ForumReportTypeV2) -> Unit,
    onReportArticle: (ForumReportTypeV2) -> Unit,
    onConfirmBlock: () -> Unit,
    onDismissErrorDialog: () -> Unit,
    onDismissReportDialog: () -> Unit,
    onDismissDeleteConfirm: () -> Unit,
    onDismissBlockConfirm: () -> Unit,
    onDismissReactionDetail: () -> Unit,
    onDismissBookmarkSnackbar: () -> Unit,
    onNavigateToPhoneBinding: () -> Unit,
    onNavigateToBookmarkedArticles: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Extension colors come from the theme's composition local, so the bar, background and
    // indicator follow the active theme.
    val colorScheme = LocalExtensionColorScheme.current
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.public_feature_feature_forumv2_article_detail_title),
                        color = colorScheme.textAndIconPrimary,
                        fontSize = 18.textDp,
                        fontWeight = FontWeight.SemiBold,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            painter = painterResource(R.drawable.public_feature_feature_forumv2_back),
                            contentDescription = null,
                            tint = colorScheme.textAndIconPrimary,
                        )
                    }
                },
                backgroundColor = colorScheme.surfaceBackground1,
                elevation = 0.dp,
            )
        },
        backgroundColor = colorScheme.surfaceBackground1,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // Branches are checked in order, so loading wins over error and error wins over
            // content. If none matches, for example content flagged but `article` null, the body
            // stays empty while the overlays below still render.
            when {
                uiState.isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(36.dp),
                            color = colorScheme.textAndIconTertiary,
                            strokeWidth = 3.dp,
                        )
                    }
                }

                uiState.showError -> {
                    ForumErrorLayoutV2(
                        message = stringResource(R.string.public_feature_feature_forumv2_load_failed),
                        onRetry = onRetry,
                    )
                }

                uiState.showContent && uiState.article != null -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // `weight(1f)` gives the list all height left after the divider and reply
                        // bar, keeping the reply input pinned at the bottom.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            ForumArticleDetailContentV2(
                                article = uiState.article,
                                comments = uiState.comments,
                                myNewSubCommentsMap = uiState.myNewSubCommentsMap,
                                isRefreshing = uiState.isRefreshing,
                                isLoadingMoreComments = uiState.isLoadingMoreComments,
                                hasMoreComments = uiState.hasMoreComments,
                                showScrollToTopFab = uiState.showScrollToTopFab,
                                commentSortOrder = uiState.commentSortOrder,
                                replyState = uiState.replyState,
                                isQuestionLocked = uiState.isQuestionLocked,
                                myMemberId = uiState.myMemberId,
                                listState = listState,
                                onAction = onAction,
                            )
                        }
                        Divider(color = colorScheme.borderPrimary)
                        // Reply-bar actions are wrapped in `ReplyAction` so the screen still has a
                        // single action entry point.
                        ForumReplyV2(
                            replyState = uiState.replyState,
                            inputFocusRequester = inputFocusRequester,
                            onAction = {
                                onAction(ForumArticleDetailUiActionV2.ReplyAction(it))
                            },
                        )
                    }

                    // Inside the content branch, so the bookmark snackbar cannot appear while
                    // loading or showing an error. It is aligned to the bottom of the surrounding
                    // Box.
                    AnimatedVisibility(
                        visible = uiState.showBookmarkSnackbar,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(16.dp),
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        // Tapping view dismisses the snackbar first, then opens the bookmarked
                        // articles page.
                        ForumBookmarkSnackbarV2(
                            onClickView = {
                                onDismissBookmarkSnackbar()
                                onNavigateToBookmarkedArticles()
                            },
                        )
                        // This effect starts when the snackbar content enters and is cancelled
                        // when that content leaves composition after fading out. If it is not
                        // cancelled first, dismissal happens after `SNACKBAR_DURATION_MS`.
                        LaunchedEffect(uiState.showBookmarkSnackbar) {
                            delay(SNACKBAR_DURATION_MS)
                            onDismissBookmarkSnackbar()
                        }
                    }
                }
            }

            // The overlays sit after the `when`, so they draw above whichever body branch is
            // shown. Each checks its own condition independently, so several can be visible at
            // once.
            if (uiState.showUnlockDialog) {
                ForumQuestionUnlockDialogV2(
                    pPointBalance = uiState.pPointBalance,
                    onConfirm = { onAction(ForumArticleDetailUiActionV2.ConfirmUnlock) },
                    onCancel = { onAction(ForumArticleDetailUiActionV2.DismissUnlockDialog) },
                )
            }

            // `errorDialogState` is destructured into its first two components. Dismissing and the
            // phone-binding button are both delegated to the view model and the caller.
            uiState.errorDialogState?.let { (type, throwable) ->
                ForumErrorDialogV2(
                    type = type,
                    throwable = throwable,
                    onDismiss = onDismissErrorDialog,
                    onClickBindingCellphone = onNavigateToPhoneBinding,
                )
            }

            // The comment and article report dialogs share one dismiss callback. Which one opens
            // depends only on which id is non-null, and the chosen type goes to `reportComment` or
            // `reportArticle` respectively.
            if (uiState.reportDialogCommentId != null) {
                ForumReportDialogV2(
                    onSelectReportType = onReportComment,
                    onDismiss = onDismissReportDialog,
                )
            }

            if (uiState.reportDialogArticleId != null) {
                ForumReportDialogV2(
                    onSelectReportType = onReportArticle,
                    onDismiss = onDismissReportDialog,
                )
            }

            // Article and comment deletion share `onDismissDeleteConfirm`. Confirming calls the
            // matching view-model method, which acts on the target the view model holds; no id is
            // passed from here.
            if (uiState.deleteConfirmArticleId != null) {
                ForumDeleteArticleConfirmDialogV2(
                    onConfirm = onConfirmDeleteArticle,
                    onCancel = onDismissDeleteConfirm,
                )
            }

            if (uiState.deleteConfirmCommentId != null) {
                ForumDeleteCommentConfirmDialogV2(
                    onConfirm = onConfirmDeleteComment,
                    onCancel = onDismissDeleteConfirm,
                )
            }

            // The dialog appears while `blockConfirmState` is non-null, but its contents are not
            // passed in. Confirming calls `confirmBlockUser` without arguments.
            if (uiState.blockConfirmState != null) {
                ForumBlockConfirmDialogV2(
                    onConfirm = onConfirmBlock,
                    onDismiss = onDismissBlockConfirm,
                )
            }

            // The article reaction sheet and the comment reaction sheet both close through
            // `dismissReactionDetail`.
            uiState.reactionDetailState?.let { state ->
                ForumReactionDetailSheetV2(
                    articleId = state.articleId,
                    reactions = state.reactions,
                    onCancel = onDismissReactionDetail,
                    authorMemberId = state.authorMemberId,
                )
            }

            // The article id comes from the loaded article and falls back to 0L when `article` is
            // null.
            uiState.commentReactionDetailState?.let { state ->
                ForumCommentReactionDetailSheetV2(
                    articleId = uiState.article?.articleId ?: 0L,
                    commentId = state.commentId,
                    reactions = state.reactions,
                    onCancel = onDismissReactionDetail,
                    authorMemberId = state.authorMemberId,
                )
            }
        }
    }
}

/**
 * The preview body is empty, so it renders only the ChipK theme wrapper with no screen content.
 */
@Composable
@Preview(showBackground = true)
private fun ForumArticleDetailScreenContentPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}

/**
 * Also empty, so it shows no loading indicator despite its name; only the theme wrapper is
 * composed.
 */
@Composable
@Preview(showBackground = true)
private fun ForumArticleDetailScreenLoadingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}
