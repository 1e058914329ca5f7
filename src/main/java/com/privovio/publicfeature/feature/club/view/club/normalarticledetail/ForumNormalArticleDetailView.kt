/*
 * Builds a forum article detail screen in Compose: the article, its comment list with nested
 * replies, a comment input bar, and the option, report and reaction sheets.
 * ForumNormalArticleDetail observes the view model's LiveData, holds the flags for the sheets and
 * dialogs, and turns each user action into a view-model call or a navigation callback.
 * ForumNormalArticleDetailContent only lays out the state it is handed and raises those callbacks.
 * A more-options choice goes through onMoreOptionSelected, which records the chosen option and
 * target index. A later report choice goes through onReportOptionSelected, which reads that
 * record, so the two must run in that order. Reply, report, delete and block results come back as
 * flows that the content collects to show messages, scroll, refresh comments or leave the screen.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.privovio.publicfeature.feature.analytics.extension.logPostEngagementClicked
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumPostUpdated
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOption
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import org.koin.compose.viewmodel.koinViewModel
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostBlockUserClicked
import com.privovio.publicfeature.feature.analytics.extension.logPostReplyClicked
import com.privovio.publicfeature.feature.analytics.extension.logPostReportClicked
import com.privovio.publicfeature.feature.club.view.club.common.data.ScrollToInfo
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import com.privovio.publicfeature.feature.club.view.club.common.result.ShowMessageWhenHappen
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentUserInput
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentsEventsEffect
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.forumComments
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentReactionDetailBottomSheet
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction.ForumReactionDetail
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumMoreBottomSheet
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumReportDialog
import com.privovio.publicfeature.utils.android.utils.loadImage
import kotlinx.coroutines.flow.Flow
import android.content.Context
import androidx.compose.runtime.MutableIntState
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOptionDefaults

/**
 * Stateful entry point for the screen. It loads the article once per id, sort order and post
 * update, and owns the more-options, report and reaction-detail flags. selectedMoreOptionIndex is
 * -1 when a menu was opened on the article itself and a comment's list index otherwise.
 * Comment-targeted actions look that index up with getOrNull, so -1 never reaches a comment.
 * Reaction changes are reported upward through onArticleStateChange once loading has started.
 */
@Composable
internal fun ForumNormalArticleDetail(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    createdTimeTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    tagsBackgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    tagsButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    hintColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    footerTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    unSelectedButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    unSelectedButtonBackgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    selectedButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    selectedButtonBackgroundColor: Color = LocalExtensionColorScheme.current.borderTertiary,
    id: Long,
    from: String = "",
    stockTagMarketTypes: List<ForumMarket> = listOf(ForumMarket.TW),
    intent: ForumNormalArticleDetailIntent,
    isAdmin: Boolean = false,
    memberId: Long? = null,
    postUpdated: ForumPostUpdated,
    viewModel: ForumNormalArticleDetailViewModel = koinViewModel(),
    onArticleStateChange: (ForumNormalArticle) -> Unit,
    goBack: () -> Unit,
    goToCommodityInfo: (commodityId: String) -> Unit,
    goToImageDetail: (List<String>, Int) -> Unit,
    goToArticleEditPage: (dummyArticle: ForumNormalArticle) -> Unit,
    goToArticleEditHistory: (articleId: Long) -> Unit,
    goToWeb: (url: String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The controller can be null when no software keyboard is available, so every hide call below
    // goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    //region Forum context
    // 文章
    val article: State<ForumNormalArticle?> = viewModel.article.observeAsState()
    // 文章下的留言
    val comments: State<List<ForumComment>?> = viewModel.comments.observeAsState()
    // 是否載入到底了
    val isReachEnd: State<Boolean> = viewModel.isReachEnd.observeAsState(false)

    // 查看評論的排序
    // false: 最新到舊
    // true: 舊到最新
    val isAsc: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
    // 首次進入此頁, 初始化
    val isInit = rememberSaveable(id, isAsc.value, key = "$id:${isAsc.value}:${postUpdated.timeInMillis}") { mutableStateOf(true) }
    // Keyed on the article's own reaction, so this runs whenever the user's reaction changes.
    // While the init flag is still true, the change is not forwarded to the caller.
    LaunchedEffect(key1 = article.value?.myReaction) {
        if (!isInit.value) {
            article.value?.let(onArticleStateChange)
        }
    }
    //endregion

    //region UI context
    // 是否顯示更多選項
    val isMoreOptionsShown = remember { mutableStateOf(false) }
    // 更多選項選項
    val moreOptions = remember { mutableStateOf(listOf<ForumMoreOption>()) }
    // 選中的更多選項
    val selectedMoreOption = remember { mutableStateOf<ForumMoreOption?>(null) }
    // 選中的更多選項, 位置 (-1 為文章本身)
    val selectedMoreOptionIndex = remember { mutableIntStateOf(-1) }
    // 是否顯示檢舉選項
    val isReportShown = remember { mutableStateOf(false) }
    // 檢舉選項
    val reportOptions = remember { mutableStateOf(listOf<ForumReportOption>()) }
    // 是否顯示編輯留言對話框
    val isEditShown = remember { mutableStateOf(false) }
    // 是否顯示回覆面版
    val isReplyShown = remember { mutableStateOf(false) }
    //endregion

    //region ForumDetailEvent
    /**
     * 回復某人的留言事件
     */
    val onReplyComment: (id: String) -> Unit = { id: String ->
        viewModel.onReplyComment(commentId = id)
    }
    /**
     * 點選股票搜尋事件
     */
    val onStockTagClick: (ForumStockTag) -> Unit = { stockTag ->
        goToCommodityInfo(stockTag.id)
    }
    /**
     * 點選更多選項事件
     */
    val onMoreOptionSelected: (ForumMoreOption) -> Unit = { forumMoreOption ->
        onMoreOptionSelected(
            model = viewModel,
            menuVisible = isMoreOptionsShown,
            selectedOption = selectedMoreOption,
            reportOptions = reportOptions,
            reportDialogVisible = isReportShown,
            moreOptions = moreOptions,
            articleState = article,
            commentsState = comments,
            selectedCommentIndex = selectedMoreOptionIndex,
            onEditHistory = goToArticleEditHistory,
            onEditArticle = goToArticleEditPage,
            targetOption = forumMoreOption
        )
    }
    /**
     * 點選檢舉選項事件
     */
    val onReportOptionSelected: (ForumReportOption) -> Unit = { forumReportOption: ForumReportOption ->
        onReportOptionSelected(
            model = viewModel,
            selectedOption = selectedMoreOption,
            articleState = article,
            commentsState = comments,
            selectedCommentIndex = selectedMoreOptionIndex,
            reportDialogVisible = isReportShown,
            option = forumReportOption
        )
    }
    //endregion

    ForumNormalArticleDetailContent(
        backgroundColor = backgroundColor,
        createdTimeTextColor = createdTimeTextColor,
        tagsBackgroundColor = tagsBackgroundColor,
        tagsButtonTitleColor = tagsButtonTitleColor,
        hintColor = hintColor,
        footerTextColor = footerTextColor,
        unSelectedButtonTitleColor = unSelectedButtonTitleColor,
        unSelectedButtonBackgroundColor = unSelectedButtonBackgroundColor,
        selectedButtonTitleColor = selectedButtonTitleColor,
        selectedButtonBackgroundColor = selectedButtonBackgroundColor,
        modifier = modifier,
        from = from,
        articleId = id,
        intent = intent,
        userId = viewModel.userId,
        isAdmin = isAdmin,
        article = article.value,
        comments = comments.value,
        isReachEnd = isReachEnd.value,
        memberId = memberId,
        // 提供 ViewModel 中的 SharedFlow
        reportArticleEvent = viewModel.reportArticleEvent,
        reportCommentEvent = viewModel.reportCommentEvent,
        replyEvent = viewModel.replyEvent,
        deleteArticleEvent = viewModel.deleteArticleEvent,
        deleteCommentEvent = viewModel.deleteCommentEvent,
        blockArticleEvent = viewModel.blockArticleEvent,
        blockCommentEvent = viewModel.blockCommentEvent,
        replyCommentEvent = viewModel.replyCommentEvent,
        scrollToEvent = viewModel.scrollToEvent,
        isAsc = isAsc.value,
        fetchComments = {
            viewModel.fetchComments()
        },
        goBack = goBack,
        showMoreOption = isMoreOptionsShown.value,
        moreOptions = moreOptions.value,
        onMoreClick = { newOptions ->
            moreOptions.value = newOptions
            selectedMoreOptionIndex.intValue = -1
            isMoreOptionsShown.value = true
        },
        showReactionDetail = isEditShown.value,
        onActionDetailClick = {
            isEditShown.value = true
        },
        onActionDetailCancel = {
            isEditShown.value = false
        },
        commentIndex = selectedMoreOptionIndex.intValue,
        commentHeaderIndex = viewModel.getCommentHeaderIndex(),
        onCommentMoreClick = { newOptions, newIndex ->
            moreOptions.value = newOptions
            selectedMoreOptionIndex.intValue = newIndex
            isMoreOptionsShown.value = true
        },
        showCommentReactionDetail = isReplyShown.value,
        onCommentActionDetailClick = { index ->
            selectedMoreOptionIndex.intValue = index
            isReplyShown.value = true
        },
        onCommentActionDetailCancel = {
            isReplyShown.value = false
        },
        onMoreCancel = {
            isMoreOptionsShown.value = false
        },
        onMoreOption = onMoreOptionSelected,
        onPhotoClick = { photos, index ->
            goToImageDetail(photos, index)
        },
        showReportOption = isReportShown.value,
        reportOptions = reportOptions.value,
        onReportCancel = {
            isReportShown.value = false
        },
        onReportOption = onReportOptionSelected,
        onStockTagClick = onStockTagClick,
        reactToArticle = { reactionType: ForumReactionType ->
            if (from.isNotEmpty()) {
                // Analytics is sent only when the screen was opened with a non-empty from value.
                // The reaction itself goes to the view model either way.
                analyticsAdapter.logPostEngagementClicked(
                    from = from,
                    tab = "like",
                    articleId = "$id"
                )
            }
            viewModel.reactToArticle(reactionType = reactionType)
        },
        reactToComment = { commentId: String, reactionType: ForumReactionType ->
            viewModel.reactToComment(commentId, reactionType)
        },
        shareArticle = {
            onShareClicked(
                postId = from,
                engagementValue = id,
                articleState = article,
                model = viewModel,
                context = context
            )
        },
        onAscChange = { newIsAsc ->
            isAsc.value = newIsAsc
        },
        reply = { reply, uri ->
            viewModel.reply(
                context = context,
                text = reply,
                photoUri = uri
            )
            keyboardController?.hide()
        },
        onReplyClick = onReplyComment,
        isRootNestCommentHintActive = { parentId: String ->
            val helper = viewModel.nestCommentLayoutHelperMap[parentId]
            remember(helper) { helper?.isActive ?: mutableStateOf(false) }.value
        },
        isRootNestCommentHintEnabled = { parentId: String ->
            val helper = viewModel.nestCommentLayoutHelperMap[parentId]
            remember(helper) { helper?.enabled ?: mutableStateOf(true) }.value
        },
        onRootNestCommentHintClick = { isActive, commentsF ->
            val comment = comments.value?.get(commentsF) ?: return@ForumNormalArticleDetailContent
            when (isActive) {
                // isActive true means the hint was tapped while collapsed, so the nested replies
                // are requested.
                true -> viewModel.showNestComments(
                    parent = comment
                )
                false -> viewModel.hideNestComments(
                    parent = comment
                )
            }
        },
        isLastNestComment = { parentId, commentId ->
            val helper = viewModel.nestCommentLayoutHelperMap[parentId]
            remember(helper) { helper?.lastComment ?: mutableStateOf<ForumComment?>(null) }.value?.id == commentId
        },
        remainNestCommentCount = { parentId: String ->
            val helper = viewModel.nestCommentLayoutHelperMap[parentId]
            remember(helper) { helper?.remainCount ?: mutableStateOf(0) }.value
        },
        onLoadMoreNestComment = { comment ->
            viewModel.loadMoreNestComment(comment = comment)
        },
        replyComment = { parentId, content, uri ->
            viewModel.replyComment(
                context = context,
                commentId = parentId,
                text = content,
                photoUri = uri
            )
            keyboardController?.hide()
        },
        onUrlClick = goToWeb,
    )

    // Keyed on the flag itself. Clearing it relaunches this effect, but the second run skips the
    // branch, so initialize runs once per fresh flag. The flag is cleared before initialize is
    // called, so a recomposition during loading cannot start a second load.
    LaunchedEffect(key1 = isInit.value) {
        if (isInit.value) {
            isInit.value = false
            viewModel.initialize(
                id = id,
                isAsc = isAsc.value,
                postUpdated = postUpdated,
                stockTagMarketTypes = stockTagMarketTypes
            )
        }
    }
}

/**
 * Stateless layout of the detail screen, driven entirely by its parameters. If both the article
 * and its comments are present, it shows the article item, the comment entries, a thin tap target
 * and the scroll and event effects. Otherwise a weighted spacer holds the place. The input bar is
 * always shown below. The sheets, dialogs and result messages are composed outside the column and
 * depend only on the show flags and flows passed in.
 */
@Composable
private fun ForumNormalArticleDetailContent(
	backgroundColor: Color,
	createdTimeTextColor: Color,
	tagsBackgroundColor: Color,
	tagsButtonTitleColor: Color,
	hintColor: Color,
	footerTextColor: Color,
	unSelectedButtonTitleColor: Color,
	unSelectedButtonBackgroundColor: Color,
	selectedButtonTitleColor: Color,
	selectedButtonBackgroundColor: Color,

	modifier: Modifier = Modifier,
	from: String = "",
	articleId: Long = 0,
	intent: ForumNormalArticleDetailIntent,
	userId: Long,
	isAdmin: Boolean,
	article: ForumNormalArticle?,
	comments: List<ForumComment>?,
	isReachEnd: Boolean,
	memberId: Long? = null,

	reportArticleEvent: Flow<ForumOperationResult>,
	reportCommentEvent: Flow<ForumOperationResult>,
	replyEvent: Flow<ForumOperationResult>,
	deleteArticleEvent: Flow<ForumOperationResult>,
	deleteCommentEvent: Flow<ForumOperationResult>,
	blockArticleEvent: Flow<ForumOperationResult>,
	blockCommentEvent: Flow<ForumOperationResult>,
	replyCommentEvent: Flow<ForumOperationResult>,
	scrollToEvent: Flow<ScrollToInfo>,
	isAsc: Boolean,
	fetchComments: () -> Unit,
	goBack: () -> Unit,

	showMoreOption: Boolean,
	moreOptions: List<ForumMoreOption>,
	onMoreClick: (List<ForumMoreOption>) -> Unit,
	showReactionDetail: Boolean,
	onActionDetailClick: () -> Unit,
	onActionDetailCancel: () -> Unit,
	commentIndex: Int,
	commentHeaderIndex: Int,
	onCommentMoreClick: (List<ForumMoreOption>, index: Int) -> Unit,
	showCommentReactionDetail: Boolean,
	onCommentActionDetailClick: (index: Int) -> Unit,
	onCommentActionDetailCancel: () -> Unit,
	onMoreCancel: () -> Unit,
	onMoreOption: (ForumMoreOption) -> Unit,
	onPhotoClick: (urlList: List<String>, position: Int) -> Unit,
	showReportOption: Boolean,
	reportOptions: List<ForumReportOption>,
	onReportCancel: () -> Unit,
	onReportOption: (ForumReportOption) -> Unit,
	onStockTagClick: (ForumStockTag) -> Unit,
	reactToArticle: (ForumReactionType) -> Unit,
	reactToComment: (commentId: String, reactionType: ForumReactionType) -> Unit,
	shareArticle: () -> Unit,
	onAscChange: (isAsc: Boolean) -> Unit,
	reply: (String, Uri?) -> Unit,
	onReplyClick: (String) -> Unit,
	isRootNestCommentHintActive: @Composable (commentId: String) -> Boolean,
	isRootNestCommentHintEnabled: @Composable (rootNestCommentId: String) -> Boolean,
	onRootNestCommentHintClick: (isTrying: Boolean, contentIndex: Int) -> Unit,
	isLastNestComment: @Composable (rootNestCommentId: String, commentId: String) -> Boolean,
	remainNestCommentCount: @Composable (rootNestCommentId: String) -> Int,
	onLoadMoreNestComment: (rootNestComment: ForumComment) -> Unit,
	replyComment: (String, String, Uri?) -> Unit,
	onUrlClick: (url: String) -> Unit,
) {
	val context = LocalContext.current
	val keyboardController = LocalSoftwareKeyboardController.current
	// Set by the article's comment action, read by the input bar.
	val focusedState = remember { mutableStateOf(false) }
	// The draft text is saved with TextFieldValue.Saver, so it survives configuration changes and
	// process recreation. The picked photo below is only remembered.
	var value by rememberSaveable(stateSaver = TextFieldValue.Saver) {
		mutableStateOf(TextFieldValue())
	}
	var photoUri by remember {
		mutableStateOf<Uri?>(null)
	}

	// Read once here because the Column background below uses it directly.
	val extensionColorScheme = LocalExtensionColorScheme.current

	Column(
		modifier = modifier.background(extensionColorScheme.surfacePrimary),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// isShowingReplyComment forces the input bar into its focused state; only the REPLY intent
		// sets it. selectedComment is the comment being replied to: when set, the bar shows its
		// author's nickname and sending targets that comment instead of the article.
		var isShowingReplyComment by remember { mutableStateOf(false) }
		var selectedComment by remember { mutableStateOf<ForumComment?>(null) }
		// The list and its effects are composed only once both article and comments have loaded. A
		// null comments list means not loaded, which differs from an empty list.
		if (article != null && comments != null) {
			val state = rememberLazyListState()
			// Takes the remaining height with weight so the input bar stays at the bottom. A tap
			// anywhere in the list hides the keyboard, with no ripple because indication is null.
			LazyColumn(
				modifier = Modifier
					.weight(1f)
					.clickable(
						interactionSource = remember {
							MutableInteractionSource()
						},
						indication = null,
						onClickLabel = "Forum ColumnDetail list click"
					) {
						keyboardController?.hide()
					},
				state = state,
			) {

				// The article is always the first list item, at index 0. That is why the ARTICLE
				// intent scrolls to 0.
				item {
					ForumNormalArticleDetailItem(
						footerTextColor = footerTextColor,
						context = context,
						isAdmin = isAdmin,
						keyboardController = keyboardController,
						focusedState = focusedState,
						from = from,
						articleId = articleId,
						userId = userId,
						memberId = memberId,
						article = article,
						createdTimeTextColor = createdTimeTextColor,
						backgroundColor = backgroundColor,
						tagsBackgroundColor = tagsBackgroundColor,
						tagsButtonTitleColor = tagsButtonTitleColor,
						onPhotoClick = onPhotoClick,
						onStockTagClick = onStockTagClick,
						reactToArticle = reactToArticle,
						shareArticle = shareArticle,
						onMoreClick = onMoreClick,
						onActionDetailClick = onActionDetailClick,
						onUrlClick = onUrlClick,
					)
				}

				// Adds the comment header and comment rows to the same list. Tapping reply on a
				// comment records it locally for the input bar before passing its id to the view
				// model.
				forumComments(
					userId = userId,
					memberId = memberId,
					isAdmin = isAdmin,
					isReachEnd = isReachEnd,
					commentCount = article.commentCount,
					comments = comments,
					isAsc = isAsc,
					unSelectedButtonTitleColor = unSelectedButtonTitleColor,
					unSelectedButtonBackgroundColor = unSelectedButtonBackgroundColor,
					selectedButtonTitleColor = selectedButtonTitleColor,
					selectedButtonBackgroundColor = selectedButtonBackgroundColor,
					onPhotoClick = onPhotoClick,
					onCommentMoreClick = onCommentMoreClick,
					onCommentActionDetailClick = onCommentActionDetailClick,
					onAscChange = onAscChange,
					reactToComment = reactToComment,
					onReplyClick = { comment ->
						selectedComment = comment
						onReplyClick(comment.id)
					},
					isRootNestCommentHintActive = isRootNestCommentHintActive,
					isRootNestCommentHintEnabled = isRootNestCommentHintEnabled,
					onRootNestCommentHintClick = onRootNestCommentHintClick,
					isLastNestComment = isLastNestComment,
					remainNestCommentCount = remainNestCommentCount,
					onLoadMoreNestComment = onLoadMoreNestComment,
				)

				// A 1 dp full-width row at the end of the list that also hides the keyboard when
				// tapped.
				item {
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.height(height = 1.dp)
							.clickable(
								interactionSource = remember {
									MutableInteractionSource()
								},
								indication = null
							) {
								keyboardController?.hide()
							},
					)
				}
			}

			//捲到指定留言
			var isInit by rememberSaveable(intent, key = "${article.id}:content:isInit") {
				mutableStateOf(true)
			}
			// The flag is saved under the article id and intent, so the initial scroll runs on
			// first entry only. Recreating the screen keeps it false and does not jump the list
			// again. The effect is keyed on the flag's own keys, not the flag, so clearing it does
			// not re-launch the effect and cancel the scroll while it waits for layout.
			LaunchedEffect(key1 = article.id, key2 = intent) {
				if (isInit) {
					isInit = false
					// ARTICLE scrolls to the top. COMMENT and REPLY scroll to the list index the
					// view model reports for the comment header.
					when (intent) {
						ForumNormalArticleDetailIntent.ARTICLE -> {
							state.scrollToItem(0)
						}

						ForumNormalArticleDetailIntent.COMMENT,
						ForumNormalArticleDetailIntent.REPLY -> {
							state.scrollToItem(commentHeaderIndex)
						}
					}
					if (intent == ForumNormalArticleDetailIntent.REPLY) {
						// REPLY also opens the input bar in its focused state, so the user lands
						// ready to type.
						isShowingReplyComment = true
					}
				}
			}

			// Collects the comment-related result flows against this list state. Both success
			// callbacks log a reply event when from is non-empty and clear the draft text and
			// photo. Only the reply-to-comment path also clears selectedComment, so the next send
			// goes to the article again.
			ForumCommentsEventsEffect(
				listState = state,
				replyEvent = replyEvent,
				replyCommentEvent = replyCommentEvent,
				reportCommentEvent = reportCommentEvent,
				deleteCommentEvent = deleteCommentEvent,
				blockCommentEvent = blockCommentEvent,
				scrollToEvent = scrollToEvent,
				onFetchComments = fetchComments,
				onReplySuccess = {
					if (from.isNotEmpty()) {
						analyticsAdapter.logPostReplyClicked(
							from = from,
							articleId = articleId.toString()
						)
					}
					//clean user input
					value = TextFieldValue()
					photoUri = null
				},
				onReplyCommentSuccess = {
					if (from.isNotEmpty()) {
						analyticsAdapter.logPostReplyClicked(
							from = from,
							articleId = articleId.toString()
						)
					}
					//clean user input
					value = TextFieldValue()
					photoUri = null
					selectedComment = null
				},
			)
		} else {
			// Keeps the same weighted layout while loading, so the input bar does not jump when
			// the list appears.
			Spacer(modifier = Modifier.weight(1f))
		}

		// The picker contract returns null when the user backs out without choosing. In that case
		// any previously picked photo is cleared as well.
		val pickMedia = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
			photoUri = uri
		}

		// The bar is focused if either the article's comment action or the REPLY intent asked for
		// it.
		ForumCommentUserInput(
			hintColor = hintColor,
			value = value,
			onValueChange = {
				value = it
			},
			imageUri = photoUri,
			focused = focusedState.value || isShowingReplyComment,
			replyNickName = selectedComment?.author?.nickName,
			onImageClick = {
				pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
			},
			onImageCancelClick = {
				photoUri = null
			},
			onReplyCancelClick = {
				selectedComment = null
			},
			onSendClick = {
				val comment = selectedComment
				if (comment != null) {
					// A selected comment turns the send into a nested reply to that comment's id.
					// Otherwise the text and photo are posted as a reply to the article.
					replyComment(comment.id, value.text, photoUri)
				} else {
					reply(value.text, photoUri)
				}
			},
		)
	}

	// The sheet's onOption goes to onMoreOptionSelected. onOptionSelected only logs analytics, and
	// only when from is non-empty.
	if (showMoreOption) {
		ForumMoreBottomSheet(
			options = moreOptions,
			onCancel = onMoreCancel,
			onOption = onMoreOption,
			onOptionSelected = {
				if (from.isNotEmpty()) {
					when (it) {
						is ForumMoreOption.ReportArticle -> {
							analyticsAdapter.logPostReportClicked(
								from = from,
								articleId = articleId.toString()
							)
						}

						is ForumMoreOption.Block -> {
							// A block entry is logged only when the menu also holds ReportArticle,
							// which onMoreOptionSelected likewise reads as a menu opened on the
							// article. Blocks chosen from a comment's menu are not logged here.
							val canReport = moreOptions.any { option -> option is ForumMoreOption.ReportArticle }
							if (canReport) {
								analyticsAdapter.logPostBlockUserClicked(
									from = from,
									articleId = articleId.toString()
								)
							}
						}

						else -> Unit
					}
				}
			}
		)
	}

	// The options list was filled by onMoreOptionSelected with article or comment reasons before
	// this flag was set.
	if (showReportOption) {
		ForumReportDialog(
			options = reportOptions,
			onSelect = {
				onReportOption(it)
			},
			onCancel = onReportCancel
		)
	}

	if (showReactionDetail) {
		if (article != null) {
			// Drops reaction types with a zero count and keeps the order of the entries. For
			// example, like=3, angry=0 yields one pair, like to 3. It is recomputed only when the
			// article instance changes.
			val reactions = remember(article) {
				article.reactions.filter { it.value != 0 }.map { it.key to it.value }
			}
			ForumReactionDetail(
				articleId = article.id,
				reactions = reactions,
				loadImage = { url ->
					loadImage(context, url)
				},
				onCancel = onActionDetailCancel,
			)
		}
	}

	// Composed unconditionally; visibility is decided inside by the flag passed in. getOrNull
	// turns the -1 article index or a stale index into a null comment.
	ForumCommentReactionDetailBottomSheet(
		showCommentReactionDetail = showCommentReactionDetail,
		articleId = article?.id,
		commentIndex = commentIndex,
		getCurrentComment = { index ->
			comments?.getOrNull(index)
		},
		onCommentActionDetailCancel = onCommentActionDetailCancel
	)
	// Shows the success or fallback failure text when a report-article result arrives. Nothing
	// else changes on screen.
	reportArticleEvent.ShowMessageWhenHappen(
		successText = "已檢舉此貼文",
		failedDefaultText = "檢舉失敗，請稍後再試",
	)
	// On a successful delete the article no longer exists, so the screen leaves through goBack.
	deleteArticleEvent.ShowMessageWhenHappen(
		successText = "刪除貼文成功",
		failedDefaultText = "刪除失敗，請稍後再試",
		onSuccess = { goBack() },
	)
	// After blocking the author, the screen also leaves through goBack on success.
	blockArticleEvent.ShowMessageWhenHappen(
		successText = "已封鎖用戶",
		failedDefaultText = "封鎖失敗，請稍後再試",
		onSuccess = { goBack() },
	)
}

private fun readFlag4(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag5(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readFlag7(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag8(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * writeFlag12 is the setter onMoreOptionSelected uses to close the more-options sheet.
 */
private fun readFlag11(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag12(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * onMoreOptionSelected reads the current menu entries through this to tell an article menu from a
 * comment menu.
 */
private fun readMoreOptions(state: MutableState<List<ForumMoreOption>>): List<ForumMoreOption> = state.value

private fun readSelectedOption(state: MutableState<ForumMoreOption?>): ForumMoreOption? = state.value

/**
 * Returns the stored index, where -1 stands for the article itself.
 */
private fun readCommentIndex(state: MutableIntState): Int = state.intValue

/**
 * writeFlag24 is the setter both option handlers use to open and close the report dialog.
 */
private fun readFlag23(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag24(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readReportOptions(state: MutableState<List<ForumReportOption>>): List<ForumReportOption> = state.value

private fun readFlag29(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag30(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readFlag32(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag33(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Handles one entry chosen in the more-options sheet. It always closes the sheet and records the
 * option first. onReportOptionSelected later reads that record to decide whether a report targets
 * the article or a comment. Report entries only fill the reason list and open the dialog; the
 * request is sent after a reason is picked. Delete, edit and history act directly on the article
 * or on the comment at the recorded index, and do nothing when that target is missing.
 */
private fun onMoreOptionSelected(
    model: ForumNormalArticleDetailViewModel,
    menuVisible: MutableState<Boolean>,
    selectedOption: MutableState<ForumMoreOption?>,
    reportOptions: MutableState<List<ForumReportOption>>,
    reportDialogVisible: MutableState<Boolean>,
    moreOptions: MutableState<List<ForumMoreOption>>,
    articleState: State<ForumNormalArticle?>,
    commentsState: State<List<ForumComment>?>,
    selectedCommentIndex: MutableIntState,
    onEditHistory: (articleId: Long) -> Unit,
    onEditArticle: (ForumNormalArticle) -> Unit,
    targetOption: ForumMoreOption,
) {
    writeFlag12(menuVisible, false)
    selectedOption.value = targetOption
    when (targetOption) {
        is ForumMoreOption.ReportArticle -> {
            // Article and comment reports offer different reason lists from the defaults object.
            reportOptions.value = ForumReportOptionDefaults.normalArticleReportOptions
            writeFlag24(reportDialogVisible, true)
        }

        is ForumMoreOption.ReportComment -> {
            reportOptions.value = ForumReportOptionDefaults.commentReportOptions
            writeFlag24(reportDialogVisible, true)
        }

        is ForumMoreOption.Block -> {
            // The menu's report entries tell whether it was opened for the article or for a comment
            val blockArticle = readMoreOptions(moreOptions).any { it is ForumMoreOption.ReportArticle }
            // A menu holding both report kinds would run both block calls below.
            val blockComment = readMoreOptions(moreOptions).any { it is ForumMoreOption.ReportComment }
            if (blockArticle) {
                articleState.value?.let {
                    model.blockUser(
                        memberId = it.author.id
                    )
                }
            }
            if (blockComment) {
                // A missing comment list or an index such as -1 ends the handler here, after the
                // menu is closed and the option recorded.
                val comment = commentsState.value?.getOrNull(index = readCommentIndex(selectedCommentIndex))
                    ?: return
                // Blocks the comment's author, not the article's author.
                model.blockUser(memberId = comment.author.id)
            }
        }

        is ForumMoreOption.DeleteArticle -> {
            articleState.value?.let {
                model.deleteArticle(id = it.id)
            }
        }

        is ForumMoreOption.DeleteComment -> {
            // getOrNull keeps a -1 or out-of-range index from deleting anything.
            commentsState.value?.getOrNull(
                index = readCommentIndex(selectedCommentIndex)
            )?.let {
                model.deleteComment(commentId = it.id)
            }
        }

        is ForumMoreOption.ViewArticleEditHistory -> {
            articleState.value?.let {
                onEditHistory(it.id)
            }
        }

        is ForumMoreOption.EditArticle -> {
            articleState.value?.let {
                onEditArticle(it)
            }
        }
    }
}

/**
 * Sends the report for the reason picked in the dialog. The target comes from the option recorded
 * earlier by onMoreOptionSelected and, for comments, the stored index. Every other recorded
 * option, or none, sends nothing. The dialog is closed in all cases.
 */
private fun onReportOptionSelected(
    model: ForumNormalArticleDetailViewModel,
    selectedOption: MutableState<ForumMoreOption?>,
    articleState: State<ForumNormalArticle?>,
    commentsState: State<List<ForumComment>?>,
    selectedCommentIndex: MutableIntState,
    reportDialogVisible: MutableState<Boolean>,
    option: ForumReportOption,
) {
    when (selectedOption.value) {
        is ForumMoreOption.ReportArticle -> {
            articleState.value?.let {
                model.reportArticle(
                    id = it.id,
                    type = option.type
                )
            }
        }

        is ForumMoreOption.ReportComment -> {
            // The same recorded index that opened the menu selects the comment. An index that no
            // longer fits the list sends no report.
            commentsState.value?.getOrNull(
                selectedCommentIndex.intValue
            )?.let {
                model.reportComment(
                    commentId = it.id,
                    type = option.type
                )
            }
        }

        null, is ForumMoreOption.Block, is ForumMoreOption.DeleteArticle,
        is ForumMoreOption.DeleteComment, is ForumMoreOption.ViewArticleEditHistory,
        is ForumMoreOption.EditArticle -> {
            // Do nothing
        }
    }
    // Runs after every branch, so the dialog closes even when nothing was sent.
    writeFlag24(reportDialogVisible, false)
}

/**
 * Logs a share event when postId is non-empty, then starts the share intent built by the view
 * model for the loaded article. When the article has not loaded yet, only the log can happen.
 */
private fun onShareClicked(
    postId: String,
    engagementValue: Long,
    articleState: State<ForumNormalArticle?>,
    model: ForumNormalArticleDetailViewModel,
    context: Context,
) {
    if (postId.isNotEmpty()) {
        // Arguments are positional here, matching from, tab and articleId as named at the reaction
        // call above; the tab is "share".
        analyticsAdapter.logPostEngagementClicked(
            postId,
            "share",
            engagementValue.toString(),
        )
    }
    articleState.value?.let {
        // The app name string resource is passed in so the view model can build the share text.
        // The activity is started from the composable's context.
        context.startActivity(
            model.getShareArticleIntent(
                appName = context.getString(
                    R.string.public_feature_feature_club_app_name
                ),
                article = it
            )
        )
    }
}
