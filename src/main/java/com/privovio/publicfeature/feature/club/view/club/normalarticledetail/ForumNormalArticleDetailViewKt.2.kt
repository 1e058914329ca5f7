/*
 * Builds the normal article detail screen from state and callbacks that the caller owns, keeping
 * only the draft comment, the picked image, the input focus and the comment being replied to as
 * local state. The article and comments are drawn by LazyColumnContent inside a weighted list,
 * with the input bar pinned below it. The selected comment, focus flag, text and image holders are
 * passed as State objects to the list content and to sendComment, so all of them read and clear
 * the same values. Visibility flags from the caller open the more menu, report dialog and reaction
 * sheets. The result flows turn into toast-style messages, and a successful delete or block calls
 * onDeleted.
 */
@file:JvmName("ForumNormalArticleDetailViewKt")

package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostBlockUserClicked
import com.privovio.publicfeature.feature.analytics.extension.logPostReplyClicked
import com.privovio.publicfeature.feature.analytics.extension.logPostReportClicked
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ScrollToInfo
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import com.privovio.publicfeature.feature.club.view.club.common.result.ShowMessageWhenHappen
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentReactionDetailBottomSheet
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentUserInput
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentsEventsEffect
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction.ForumReactionDetail
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumMoreBottomSheet
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumReportDialog
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.utils.loadImage
import kotlinx.coroutines.flow.Flow

/**
 * Lays out the normal article detail screen: the article with its comments, the comment input bar,
 * the more menu, the report dialog, the reaction details and the operation result messages.
 */
@Composable
private fun ForumNormalArticleDetailContent(
    backgroundColor: Color,
    titleColor: Color,
    bodyColor: Color,
    subTextColor: Color,
    inputColor: Color,
    dividerColor: Color,
    iconColor: Color,
    reactionColor: Color,
    buttonColor: Color,
    accentColor: Color,
    modifier: Modifier = Modifier,
    postKey: String = "",
    boardId: Long = 0L,
    intent: ForumNormalArticleDetailIntent,
    threadId: Long,
    isSelf: Boolean,
    article: ForumNormalArticle?,
    comments: List<ForumComment>?,
    hasMore: Boolean,
    selectedCommentId: Long? = null,
    reportResult: Flow<ForumOperationResult>,
    commentReportResult: Flow<ForumOperationResult>,
    commentResult: Flow<ForumOperationResult>,
    deleteResult: Flow<ForumOperationResult>,
    commentReactionResult: Flow<ForumOperationResult>,
    blockResult: Flow<ForumOperationResult>,
    commentLikeResult: Flow<ForumOperationResult>,
    commentsEvents: Flow<ForumOperationResult>,
    scrollEvents: Flow<ScrollToInfo>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onDeleted: () -> Unit,
    showMoreMenu: Boolean,
    moreOptions: List<ForumMoreOption>,
    onMoreOptionsChange: (List<ForumMoreOption>) -> Unit,
    showReactionDetail: Boolean,
    onReactionClick: () -> Unit,
    onReactionDetailDismiss: () -> Unit,
    reactionDetailIndex: Int,
    commentHeaderIndex: Int,
    onCommentMoreClick: (List<ForumMoreOption>, Int) -> Unit,
    showCommentReactionDetail: Boolean,
    onCommentReactionCountClick: (Int) -> Unit,
    onCommentReactionDetailDismiss: () -> Unit,
    onMoreMenuDismiss: () -> Unit,
    onMoreMenuSelect: (ForumMoreOption) -> Unit,
    onImageClick: (List<String>, Int) -> Unit,
    showReportDialog: Boolean,
    reportOptions: List<ForumReportOption>,
    onReportDismiss: () -> Unit,
    onReportSelect: (ForumReportOption) -> Unit,
    onStockTagClick: (ForumStockTag) -> Unit,
    onReactionTypeClick: (ForumReactionType) -> Unit,
    onReactionSelect: (String, ForumReactionType) -> Unit,
    onReactionDetailClose: () -> Unit,
    onImagePicked: (Boolean) -> Unit,
    onCommentSend: (String, Uri?) -> Unit,
    onLoadImage: (String) -> Unit,
    onCommentCheck: @Composable (String) -> Boolean,
    onCommentDelete: @Composable (String) -> Boolean,
    onCommentEdit: (Boolean, Int) -> Unit,
    onCommentReaction: @Composable (String, String) -> Boolean,
    onCommentReactionCount: @Composable (String) -> Int,
    onCommentSelect: (ForumComment) -> Unit,
    onReplySend: (String, String, Uri?) -> Unit,
    onCommentImage: (String) -> Unit,
) {
    // Read once here and used in two places: LazyColumnContent receives it, and the reaction
    // detail uses it to load images.
    val context = LocalContext.current

    //Keyboard controller
    val keyboardController = LocalSoftwareKeyboardController.current

    //Edit text value
    val inputValueState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    // The State holder is kept apart from the delegated var because sendComment takes the holder
    // itself, so it can read and reset the draft outside this scope. The Saver keeps the text and
    // selection across activity recreation.
    var inputValue by inputValueState

    //Image uri value
    val imageUriState = remember { mutableStateOf<Uri?>(null) }
    // Uses plain remember rather than rememberSaveable, so a picked image is dropped when the
    // activity is recreated while the typed text survives.
    var imageUri by imageUriState

    // The root background comes from the extension scheme, not from backgroundColor, which is only
    // forwarded to the list content.
    val extensionColorScheme = LocalExtensionColorScheme.current

    //Root compose
    Column(
        modifier = modifier.background(extensionColorScheme.surfacePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Edit text focus state
        val focusedState = remember { mutableStateOf(false) }
        // Set to true by the REPLY start-up effect and read by the input bar. The holder is also
        // passed to LazyColumnContent, so list items can change focus.
        var isFocused by focusedState

        // Clicked comment
        val selectedCommentState = remember { mutableStateOf<ForumComment?>(null) }
        // This is the comment being replied to. The list content sets it, and the input bar shows
        // its author nickname. Reply cancel and the comment-reply event clear it, and sendComment
        // receives the holder together with both send callbacks.
        var selectedComment by selectedCommentState

        // The list only appears once both the article and comments are loaded. Until then the
        // Spacer below fills the same weighted space, which keeps the input bar at the bottom.
        if (article != null && comments != null) {
            // Column detail list
            val listState = rememberLazyListState()
            // The list takes all height left over by the input bar. The click handler has no
            // indication and only hides the keyboard, so tapping the list dismisses typing.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClickLabel = "Forum ColumnDetail list click",
                        onClick = { keyboardController?.hide() } //Close keyboard
                    ),
                state = listState
            ) {
                // Arguments are passed by position, so their order must match LazyColumnContent's
                // parameter list exactly. Several neighbouring arguments share the type Color or a
                // lambda type, so a swapped pair would still compile.
                LazyColumnContent(
                    article, iconColor, reactionColor, buttonColor, accentColor, threadId, isSelf, isRefreshing,
                    comments, hasMore, selectedCommentId, onImagePicked, onImageClick, onCommentMoreClick,
                    onReactionSelect, onCommentReactionCountClick, onCommentReaction, onCommentReactionCount,
                    onCommentSelect, onCommentCheck, onCommentDelete, onCommentEdit, backgroundColor, titleColor,
                    bodyColor, subTextColor, dividerColor, context, onMoreOptionsChange, onStockTagClick,
                    onReactionClick, onReactionTypeClick, postKey, boardId, keyboardController,
                    onReactionDetailClose, onCommentImage, focusedState, onLoadImage, selectedCommentState
                )
            }

            // Scroll to the requested position on first load
            var isInit by rememberSaveable(intent, key = "${article.id}:content:isInit") {
                // The key contains the article id, and intent is an input, so a new article or
                // intent starts with true again. Being saveable, the flag stays false after
                // recreation and the start-up scroll does not repeat.
                mutableStateOf(true)
            }
            // Keyed on the flag's own keys, not the flag, so clearing it below does not re-launch
            // the effect and cancel the scroll while it waits for layout.
            LaunchedEffect(key1 = article.id, key2 = intent) {
                if (!isInit) return@LaunchedEffect
                isInit = false
                when (intent) {
                    // ARTICLE opens at the top. COMMENT and REPLY jump to commentHeaderIndex
                    // supplied by the caller, for example 1 if the comment header is the second
                    // list item.
                    ForumNormalArticleDetailIntent.ARTICLE -> listState.scrollToItem(0)
                    ForumNormalArticleDetailIntent.COMMENT,
                    ForumNormalArticleDetailIntent.REPLY -> {
                        listState.scrollToItem(commentHeaderIndex)
                        //Focus the input when replying
                        if (intent == ForumNormalArticleDetailIntent.REPLY) {
                            // Only REPLY also focuses the input bar. COMMENT just scrolls.
                            isFocused = true
                        }
                    }
                }
            }

            // This receives only the comment-level flows: comment report results go here, while
            // the article reportResult is shown as a message further down. A load-more request
            // from the list is served by onRefresh.
            ForumCommentsEventsEffect(
                listState = listState,
                commentResult = commentResult,
                commentsEvents = commentsEvents,
                reportResult = commentReportResult,
                reactionResult = commentReactionResult,
                likeResult = commentLikeResult,
                scrollEvents = scrollEvents,
                onLoadMore = onRefresh,
                onArticleReplyClick = {
                    if (postKey.isNotEmpty()) {
                        // Analytics are only sent when a post key was given. With the default
                        // boardId of 0L the board is logged as "0". The draft and image are then
                        // cleared, so a reply starts empty.
                        analyticsAdapter.logPostReplyClicked(postKey, boardId.toString())
                    }
                    inputValue = TextFieldValue()
                    imageUri = null
                },
                onCommentReplyClick = {
                    if (postKey.isNotEmpty()) {
                        // Same as the article reply, except that it also clears the selected
                        // comment, so the next send is not tied to a previous target.
                        analyticsAdapter.logPostReplyClicked(postKey, boardId.toString())
                    }
                    inputValue = TextFieldValue()
                    imageUri = null
                    selectedComment = null
                }
            )
        } else {
            // Placeholder with the list's weight, so the input bar keeps its bottom position while
            // data is missing.
            Spacer(modifier = Modifier.weight(1f))
        }

        // When Activity Result.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia(),
            onResult = { uri -> imageUri = uri },
        )
        // onTransition opens the system photo picker limited to images. The launcher's result is
        // assigned directly to imageUri, so cancelling the picker (a null uri) also removes an
        // image chosen earlier.
        ForumCommentUserInput(
            textFieldColor = inputColor,
            value = inputValue,
            onValueChange = { newValue -> inputValue = newValue },
            replyNickName = selectedComment?.author?.nickName,
            focused = isFocused,
            imageUri = imageUri,
            onTransition = {
                launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }, //PhotoPicker
            onImageRemove = { imageUri = null },
            onReplyCancel = { selectedComment = null },
            onSend = {
                sendComment(onReplySend, onCommentSend, selectedCommentState, inputValueState, imageUriState)
            },//send click
        )
    }

    //More menu bottom sheet
    if (showMoreMenu) {
        // onSelect passes the choice to the caller, while onOptionClick is used here only for
        // analytics, and only when postKey is not empty.
        ForumMoreBottomSheet(
            onDismiss = onMoreMenuDismiss,
            options = moreOptions,
            onSelect = onMoreMenuSelect,
            onOptionClick = { selectedOption ->
                if (postKey.isNotEmpty()) {
                    // Report clicks are always logged. Block clicks are logged only when the same
                    // menu also offers ReportArticle, so a menu with Block alone logs nothing.
                    if (selectedOption is ForumMoreOption.ReportArticle) {
                        analyticsAdapter.logPostReportClicked(postKey, boardId.toString())
                    } else if (selectedOption is ForumMoreOption.Block) {
                        if (moreOptions.any { it is ForumMoreOption.ReportArticle }) {
                            analyticsAdapter.logPostBlockUserClicked(postKey, boardId.toString())
                        }
                    }
                }
            }
        )
    }

    //Report Dialog
    if (showReportDialog) {
        // The chosen option is forwarded unchanged. Dismissal goes to onReportDismiss.
        ForumReportDialog(
            reportOptions = reportOptions,
            onConfirm = { option -> onReportSelect(option) },
            onDismiss = onReportDismiss
        )
    }

    // Reactions detail
    if (showReactionDetail && article != null) {
        // Despite its name this is a list of pairs. It is rebuilt only when the article changes,
        // and entries with a zero count are dropped, so counts {a=3, b=0} give [(a, 3)].
        val map = remember(article) {
            article.reactions.entries
                .filter { it.value != 0 }
                .map { it.key to it.value }
        }
        // Images in the detail are loaded through context.loadImage with the context captured at
        // the top. Closing calls onReactionDetailDismiss rather than onReactionDetailClose, which
        // goes only to the list content.
        ForumReactionDetail(
            articleId = article.id,
            images = map,
            onLoadImage = { context.loadImage(it) },
            onClose = onReactionDetailDismiss
        )
    }

    // Comment reactions detail
    ForumCommentReactionDetailBottomSheet(
        showCommentReactionDetail,
        article?.id,
        reactionDetailIndex,
        { index -> comments?.getOrNull(index) },
        onCommentReactionDetailDismiss
    )

    //Article report
    reportResult.ShowMessageWhenHappen(
        successMessage = "已檢舉此貼文",
        failureMessage = "檢舉失敗，請稍後再試",
    )

    //Article delete
    deleteResult.ShowMessageWhenHappen(
        successMessage = "刪除貼文成功",
        onSuccess = {
            onDeleted()
        },
        failureMessage = "刪除失敗，請稍後再試",
    )

    //Block user
    blockResult.ShowMessageWhenHappen(
        successMessage = "已封鎖用戶",
        onSuccess = {
            onDeleted()
        },
        failureMessage = "封鎖失敗，請稍後再試",
    )
}
