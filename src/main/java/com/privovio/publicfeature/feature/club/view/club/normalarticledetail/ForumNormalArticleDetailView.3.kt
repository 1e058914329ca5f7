package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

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
import androidx.compose.ui.unit.dp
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
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentUserInput
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentsEventsEffect
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.ForumCommentReactionDetailBottomSheet
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction.ForumReactionDetail
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumMoreBottomSheet
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumReportDialog
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.utils.loadImage
import kotlinx.coroutines.flow.Flow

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
	// The draft text and its selection survive recreation through TextFieldValue.Saver. The picked
	// photo below uses plain remember and is dropped on recreation.
	var value by rememberSaveable(stateSaver = TextFieldValue.Saver) {
		mutableStateOf(TextFieldValue())
	}
	var photoUri by remember {
		mutableStateOf<Uri?>(null)
	}

	val extensionColorScheme = LocalExtensionColorScheme.current

	Column(
		modifier = modifier.background(extensionColorScheme.surfacePrimary),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// These are declared outside the article/comments check, so the input bar keeps its reply
		// state while the data is still loading.
		var isShowingReplyComment by remember { mutableStateOf(false) }
		var selectedComment by remember { mutableStateOf<ForumComment?>(null) }
		// The list is built only once both the article and the comments are non-null. Until then
		// the Spacer in the else branch takes the weight so the input bar stays at the bottom.
		if (article != null && comments != null) {
			val state = rememberLazyListState()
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

				item {
					ForumNormalArticleDetailUi(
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

				forumCommentsContent(
					userId = userId,
					memberId = memberId,
					isAdmin = isAdmin,
					isReachEnd = isReachEnd,
					comments = comments,
					isAsc = isAsc,
					backgroundColor = backgroundColor,
					footerTextColor = footerTextColor,
					unSelectedButtonTitleColor = unSelectedButtonTitleColor,
					unSelectedButtonBackgroundColor = unSelectedButtonBackgroundColor,
					selectedButtonTitleColor = selectedButtonTitleColor,
					selectedButtonBackgroundColor = selectedButtonBackgroundColor,
					onPhotoClick = onPhotoClick,
					onMoreClick = onCommentMoreClick,
					onActionDetailClick = onCommentActionDetailClick,
					onAscChange = onAscChange,
					reactToComment = reactToComment,
					onReplyClick = onReplyClick,
					isRootNestCommentHintActive = isRootNestCommentHintActive,
					isRootNestCommentHintEnabled = isRootNestCommentHintEnabled,
					onRootNestCommentHintClick = onRootNestCommentHintClick,
					isLastNestComment = isLastNestComment,
					remainNestCommentCount = remainNestCommentCount,
					onLoadMoreNestComment = onLoadMoreNestComment,
					onUrlClick = onUrlClick,
				)

				// This 1dp full-width row at the end of the list also hides the keyboard when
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
			// again. Clearing it first makes the relaunched effect do nothing.
			LaunchedEffect(key1 = isInit) {
				if (isInit) {
					isInit = false
					when (intent) {
						ForumNormalArticleDetailIntent.ARTICLE -> {
							state.scrollToItem(0)
						}

						ForumNormalArticleDetailIntent.COMMENT,
						ForumNormalArticleDetailIntent.REPLY -> {
							// Item 0 is the article itself, so the first comments position comes
							// from the caller as commentHeaderIndex.
							state.scrollToItem(commentHeaderIndex)
						}
					}
					// REPLY lands on the comments like COMMENT and also switches the input bar
					// into reply mode.
					if (intent == ForumNormalArticleDetailIntent.REPLY) {
						isShowingReplyComment = true
					}
				}
			}

			ForumCommentsEventsEffect(
				state = state,
				replyEvent = replyEvent,
				replyCommentEvent = replyCommentEvent,
				reportCommentEvent = reportCommentEvent,
				deleteCommentEvent = deleteCommentEvent,
				blockCommentEvent = blockCommentEvent,
				scrollToEvent = scrollToEvent,
				fetchComments = fetchComments,
				onReplyCallback = {
					if (from.isNotEmpty()) {
						analyticsAdapter.logPostReplyClicked(
							from = from,
							objectID = articleId.toString()
						)
					}
					//clean user input
					value = TextFieldValue()
					photoUri = null
				},
				onReplyCommentCallback = {
					if (from.isNotEmpty()) {
						analyticsAdapter.logPostReplyClicked(
							from = from,
							objectID = articleId.toString()
						)
					}
					//clean user input
					value = TextFieldValue()
					photoUri = null
					selectedComment = null
				},
			)
		} else {
			Spacer(modifier = Modifier.weight(1f))
		}

		// PickVisualMedia passes null when the user cancels, which also clears any earlier pick.
		val pickMedia = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
			photoUri = uri
		}

		ForumCommentUserInput(
			hintColor = hintColor,
			value = value,
			updateValue = {
				value = it
			},
			replyPhotoUri = photoUri,
			isReplyingComment = isShowingReplyComment,
			replyCommentAuthorNickName = selectedComment?.author?.nickName,
			onImageUploadClicked = {
				pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
			},
			onClearReplyPhoto = {
				photoUri = null
			},
			onClearReplyComment = {
				selectedComment = null
			},
			onReplyClicked = {
				val comment = selectedComment
				if (comment != null) {
					replyComment(comment.id, value.text, photoUri)
				} else {
					reply(value.text, photoUri)
				}
			},
		)
	}

	// The sheets and dialogs are composed after the Column so they draw over the page.
	if (showMoreOption) {
		ForumMoreBottomSheet(
			options = moreOptions,
			onMoreCancel = onMoreCancel,
			onMoreOption = onMoreOption,
			onOptionClick = {
				if (from.isNotEmpty()) {
					when (it) {
						is ForumMoreOption.ReportArticle -> {
							analyticsAdapter.logPostReportClicked(
								from = from,
								objectID = articleId.toString()
							)
						}

						is ForumMoreOption.Block -> {
							// A Block click is logged only when the same sheet also offers
							// ReportArticle.
							val canReport = moreOptions.any { option -> option is ForumMoreOption.ReportArticle }
							if (canReport) {
								analyticsAdapter.logPostBlockUserClicked(
									from = from,
									objectID = articleId.toString()
								)
							}
						}

						else -> Unit
					}
				}
			}
		)
	}

	if (showReportOption) {
		ForumReportDialog(
			options = reportOptions,
			onOptionClick = {
				onReportOption(it)
			},
			onReportCancel = onReportCancel
		)
	}

	if (showReactionDetail) {
		if (article != null) {
			// Zero counts are dropped and the result is recomputed only when article changes. For
			// example, {A=3, B=0} becomes [(A, 3)].
			val reactions = remember(article) {
				article.reactions.filter { it.value != 0 }.map { it.key to it.value }
			}
			ForumReactionDetail(
				articleId = article.id,
				reactions = reactions,
				loadImage = { url ->
					context.loadImage(url)
				},
				onCancel = onActionDetailCancel,
			)
		}
	}

	// This is always composed and its visibility is driven by show. getOrNull returns null when
	// the index is out of range or comments is null.
	ForumCommentReactionDetailBottomSheet(
		show = showCommentReactionDetail,
		articleId = article?.id,
		commentIndex = commentIndex,
		getComment = { index ->
			comments?.getOrNull(index)
		},
		onCancel = onCommentActionDetailCancel
	)
	// Reporting shows a message but stays on this page.
	reportArticleEvent.ShowMessageWhenHappen(
		onSuccessMessage = "已檢舉此貼文",
		onFailedMessage = "檢舉失敗，請稍後再試",
	)
	// Deleting the article also calls goBack through onAction.
	deleteArticleEvent.ShowMessageWhenHappen(
		onSuccessMessage = "刪除貼文成功",
		onFailedMessage = "刪除失敗，請稍後再試",
		onAction = { goBack() },
	)
	// Blocking likewise calls goBack through onAction.
	blockArticleEvent.ShowMessageWhenHappen(
		onSuccessMessage = "已封鎖用戶",
		onFailedMessage = "封鎖失敗，請稍後再試",
		onAction = { goBack() },
	)
}
