/*
 * Builds the forum post editor screen. A stateful entry composable gets ForumPostViewModel from
 * Koin, collects its uiState, and renders a stateless screen plus a dialog derived from that
 * state. Input flows one way: every child callback emits a ForumPostUiAction, and handleUiAction
 * may log analytics before turning it into a ForumPostUiRequest for the view model; only Back
 * closes the page directly. One-off ForumPostUiEvent values are collected by HandleUiEvent and
 * handed to ForumPostUiEventCollector, together with the activity launchers and permission state
 * registered there. The stock tag row reports its bottom edge, so the tag search popup can be
 * placed just below it and sized to the remaining height.
 */
package com.privovio.publicfeature.feature.forum.view.post

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumPost
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.extension.logForumPostAddImageClicked
import com.privovio.publicfeature.feature.forum.extension.logForumPostAddStockTagClicked
import com.privovio.publicfeature.feature.forum.extension.logForumPostAddVideoClicked
import com.privovio.publicfeature.feature.forum.extension.logForumPostPageEntered
import com.privovio.publicfeature.feature.forum.extension.logForumPostPostArticleClicked
import com.privovio.publicfeature.feature.forum.extension.logForumPostStockTagAdded
import com.privovio.publicfeature.feature.forum.extension.logForumPostVideoAdded
import com.privovio.publicfeature.feature.forum.extension.logForumPostVideoDeleted
import com.privovio.publicfeature.feature.forum.extension.logForumPostVideoLinkPasted
import com.privovio.publicfeature.feature.forum.extension.logForumSpacePostArticleClicked
import com.privovio.publicfeature.feature.forum.utils.rememberExternalStoragePermissionState
import com.privovio.publicfeature.feature.forum.view.common.dialog.ForumErrorDialog
import com.privovio.publicfeature.feature.forum.view.common.dialog.ForumExternalStoragePermissionRequestAlertDialog
import com.privovio.publicfeature.feature.forum.view.common.dialog.data.ForumErrorDialogType
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostAddedYoutubeVideo
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostContentTextField
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostInputYoutubeUrlBlock
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostOperationBlock
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostPasteCopiedYoutubeUrlView
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostPickedImages
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostStockTags
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostTitleTextField
import com.privovio.publicfeature.feature.forum.view.post.component.ForumPostTopBar
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostAnalysisEventParameter
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostDialogState
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOpenAction
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostParameter
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostStockTagState
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiAction
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiEvent
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiRequest
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import com.privovio.publicfeature.feature.forum.view.post.dialog.ForumPostNotValidVideoFormatAlertDialog
import com.privovio.publicfeature.feature.forum.view.post.dialog.ForumPostReachedImageLimitAlertDialog
import com.privovio.publicfeature.feature.forum.view.post.dialog.ForumPostUnavailableAddImageAlertDialog
import com.privovio.publicfeature.feature.forum.view.post.dialog.ForumPostUnavailableAddVideoAlertDialog
import com.privovio.publicfeature.feature.forum.view.post.popup.ForumPostStockTagSearchResultPopup
import com.privovio.publicfeature.feature.forum.view.post.popup.data.ForumPostStockTagSearchResult
import com.privovio.publicfeature.ui.foundation.component.dialog.CommonLoadingDialog
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1B1B1B
import com.privovio.publicfeature.ui.foundation.theme.ColorFF434343
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.pxToDp
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateful entry point. Koin creates the view model with initParameter as its construction
 * parameter, so the caller supplies only that parameter, the open action, the analytics context
 * and a close callback. In this code, tapping back calls onClosePage with false.
 */
@Composable
fun ForumPostScreen(
    initParameter: ForumPostParameter,
    openAction: ForumPostOpenAction,
    analysisEventParameter: ForumPostAnalysisEventParameter,
    onClosePage: (canceled: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ForumPostViewModel = koinViewModel(parameters = { parametersOf(initParameter) }),
) {
    // Collected with the lifecycle, so new states are observed only while the owner is at least
    // STARTED. Each new state recomposes both the screen and the dialog below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Binds the screen-level arguments once, so the stateless screen and the dialog only need
        // a one-argument callback. Both send every action through the same handleUiAction
        // dispatcher.
        val handleUiAction: (action: ForumPostUiAction) -> Unit = { action ->
            handleUiAction(
                initParameter = initParameter,
                analysisEventParameter = analysisEventParameter,
                onClosePage = onClosePage,
                action = action,
                viewModel = viewModel
            )
        }
        // Resolves to the internal stateless overload because it is called with state and
        // onAction. That overload never touches the view model, which is what lets the previews at
        // the end render it without one.
        ForumPostScreen(
            state = uiState,
            onAction = handleUiAction
        )
        // Only the dialog part of the state is passed in; ForumPostDialog renders nothing when it
        // is None.
        ForumPostDialog(state = uiState.dialogState, onAction = handleUiAction)
    }
    // Placed outside the Box because it draws nothing. It only registers launchers and collects
    // one-off events for as long as this composable stays in the composition.
    HandleUiEvent(
        flow = viewModel.uiEvent,
        parameter = analysisEventParameter,
        onClosePage = onClosePage,
        model = viewModel
    )

    // Keyed on Unit, so it runs once when the screen enters composition. Page entry is logged only
    // for the Regular parameter with a non-null enterFrom; Space posts and an unknown source log
    // nothing here.
    LaunchedEffect(key1 = Unit, block = {
        val enterFrom = analysisEventParameter.enterFrom
        if (initParameter is ForumPostParameter.Regular && enterFrom != null) {
            analyticsAdapter.logForumPostPageEntered(enterFrom)
        }
    })

    openAction.let {
        // Keyed on the open action itself, so it runs on first composition and again only if the
        // caller passes a different value. AddImage and AddVideo send the same requests as tapping
        // the matching buttons, but without the click analytics that handleUiAction adds; None
        // does nothing.
        LaunchedEffect(key1 = it, block = {
            when (it) {
                ForumPostOpenAction.AddImage -> {
                    viewModel.setUiRequest(ForumPostUiRequest.TryAddImage)
                }
                ForumPostOpenAction.AddVideo -> {
                    viewModel.setUiRequest(ForumPostUiRequest.TryAddYoutubeVideo)
                }
                ForumPostOpenAction.None -> Unit
            }
        })
    }

    val clipboardManager = LocalClipboardManager.current
    val clipboardScope = rememberCoroutineScope()
    // Runs on every ON_RESUME, including the first one and each return from another app, so a URL
    // copied elsewhere is picked up when the user comes back. The check runs in a scope tied to
    // this composition, so it is cancelled when the screen leaves it.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        clipboardScope.launch {
            checkCopiedYoutubeUrl(
                clipboardManager = clipboardManager,
                viewModel = viewModel
            )
        }
    }
}

/**
 * ForumPostScreen
 *
 * @param state ForumPostUiState
 * @param onAction onAction
 */
@Composable
internal fun ForumPostScreen(
    state: ForumPostUiState,
    onAction: (ForumPostUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requesters survive recomposition. A fresh set on each pass would
    // leave the focusRequester modifiers below holding requesters that nothing else keeps.
    val focusRequesterFactory = remember {
        ForumPostFocusRequesterFactory(factory = FocusRequester.createRefs())
    }
    // Runs once, after the first composition has been applied. By then the content field, which is
    // always composed, has its requester attached, so the caret starts in the body text rather
    // than in the optional title.
    LaunchedEffect(key1 = Unit) {
        focusRequesterFactory.apply {
            contentFocusRequester.requestFocus()
        }
    }
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            ForumPostTopBar(
                canPost = state.canPost,
                onClickPost = { onAction(ForumPostUiAction.ClickPost) },
                onClickBack = { onAction(ForumPostUiAction.ClickBack) }
            )
        },
    ) { paddingValues ->
        BoxWithConstraints(
            modifier = modifier
                .fillMaxSize()
                .background(color = ColorFF1B1B1B)
                .padding(paddingValues)
        ) {
            // Bottom of the stock tag row in pixels. ForumPostContent writes it through its
            // callback, and the popup reads it for both its y offset and its height. It stays 0
            // until the first layout reports a value.
            var stockTagsBottomY by remember {
                mutableIntStateOf(0)
            }
            // Popup height in dp: the space left below the stock tags
            val stockTagPopupHeight by remember(stockTagsBottomY, constraints.maxHeight) {
                // Recomputed only when the tag bottom or the available height changes. For
                // example, a maxHeight of 1800 px and a stockTagsBottomY of 600 px give 1200 px,
                // which pxToDp converts and toInt truncates.
                mutableIntStateOf((constraints.maxHeight - stockTagsBottomY).pxToDp().toInt())
            }
            // The content column takes all the height that remains because of its weight, so the
            // divider and the function block stay at the bottom of the area below the top bar.
            Column {
                ForumPostContent(
                    state = state,
                    modifier = Modifier.weight(1f),
                    factory = focusRequesterFactory,
                    onAction = onAction,
                    onStockTagsBottomYChanged = { bottomY ->
                        stockTagsBottomY = bottomY.toInt()
                    },
                )
                ForumPostDivider()
                // Receives only the YouTube URL requester from the shared factory; the title,
                // content and tag search requesters go to the content column.
                ForumPostFunctionBlock(
                    state = state,
                    requester = focusRequesterFactory.youtubeUrlFocusRequester,
                    onAction = onAction
                )
            }
            // The popup shows for any search result state other than None. Dismissing it or
            // picking a tag is only sent as an action, so the popup disappears only once the state
            // returns to None.
            if (state.stockTagSearchResult !is ForumPostStockTagSearchResult.None) {
                ForumPostStockTagSearchResultPopup(
                    forumPostStockTagSearchResult = state.stockTagSearchResult,
                    onDismiss = {
                        onAction.invoke(ForumPostUiAction.DismissStockTagSearchResultPopup)
                    },
                    modifier = Modifier.height(stockTagPopupHeight.dp),
                    onClickSearchedStockTag = { stockTag ->
                        onAction(ForumPostUiAction.ClickSearchedStockTag(stockTag))
                    },
                    offset = IntOffset(x = 0, y = stockTagsBottomY)
                )
            }
        }
    }
}

/**
 * Scrollable editing column that holds the optional title, the stock tags, the body text, and then
 * previews of the picked images and the added video. Each part reads the matching field of
 * postContent and emits an action on every change.
 */
@Composable
private fun ForumPostContent(
    state: ForumPostUiState,
    modifier: Modifier = Modifier,
    factory: ForumPostFocusRequesterFactory,
    onAction: (ForumPostUiAction) -> Unit,
    onStockTagsBottomYChanged: (bottomY: Float) -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .verticalScroll(state = scrollState)
    ) {
        // The title field exists only while canAddTitle is set, and the add-title button toggles
        // that flag. The spacers keep the gap before the tag row similar in both cases: 16 dp of
        // title padding plus 4 dp with a title, or 8 dp without one.
        if (state.operationState.canAddTitle) {
            ForumPostTitleTextField(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .focusRequester(focusRequester = factory.titleFocusRequester)
                    .focusProperties {
                        // Moving focus forward from the title, for example with the keyboard's
                        // next action, goes straight to the body field and passes over the stock
                        // tag input between them.
                        next = factory.contentFocusRequester
                    },
                value = state.postContent.title,
                onValueChange = { title ->
                    onAction(ForumPostUiAction.InputTitle(title))
                }
            )
            Spacer(modifier = Modifier.height(4.dp))
        } else {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // onGloballyPositioned comes before padding in the modifier chain, so the reported bottom
        // includes the 8 dp bottom padding. The Float bounds value is truncated to Int by the
        // caller, so 412.7 becomes 412.
        ForumPostStockTags(
            stockTags = state.postContent.stockTags,
            forumPostStockTagState = state.stockTagState,
            modifier = Modifier
                .onGloballyPositioned { layoutCoordinates ->
                    onStockTagsBottomYChanged(layoutCoordinates.boundsInParent().bottom)
                }
                .padding(vertical = 8.dp),
            onClickStockTag = { stockTag ->
                onAction(ForumPostUiAction.ClickStockTag(stockTag))
            }, onClickAddStockTag = {
                onAction(ForumPostUiAction.ClickAddStockTag)
            },
            onInputSearchStockTag = { input ->
                onAction(ForumPostUiAction.InputSearchStockTag(input))
            }, onSearchingTextFieldFocusChanged = { isSearchingMode ->
                if (isSearchingMode.not()) {
                    // Only losing focus sends a request. When the search field stops being
                    // focused, the tag row leaves search mode and returns to CanAddTag; gaining
                    // focus sends nothing.
                    onAction(ForumPostUiAction.SwitchToAddStockTagState)
                }
            }, onRemoveLastTag = {
                onAction(ForumPostUiAction.RemoveLastTag)
            },
            inputFocusRequester = factory.searchStockTagFocusRequester
        )
        // Always composed, unlike the title, so the initial focus request and the title's next
        // focus target can rely on contentFocusRequester being attached.
        ForumPostContentTextField(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .focusRequester(focusRequester = factory.contentFocusRequester),
            content = state.postContent.content,
            onContentChange = { content ->
                onAction(ForumPostUiAction.InputContent(content))
            }
        )
        // Image previews appear only when at least one image exists. The callbacks report an index
        // into postContent.images, which handleUiAction forwards unchanged for browsing or
        // deletion.
        if (state.postContent.images.isNotEmpty()) {
            ForumPostPickedImages(
                imageUrls = state.postContent.images,
                onClickImage = { index ->
                    onAction(ForumPostUiAction.ClickImage(index))
                },
                onClickDelete = { index ->
                    onAction(ForumPostUiAction.ClickDeleteImage(index))
                }
            )
        }
        // The video preview depends on youtubeId, not youtubeUrl, so a URL typed into the input
        // block shows no preview while the id is still empty.
        if (state.postContent.youtubeId.isNotEmpty()) {
            ForumPostAddedYoutubeVideo(
                youtubeUrl = state.postContent.youtubeUrl,
                youtubeId = state.postContent.youtubeId,
                onClickYoutube = { url ->
                    onAction(ForumPostUiAction.ClickYoutubeVideo(url))
                },
                onClickDelete = {
                    onAction(ForumPostUiAction.ClickDeleteYoutubeVideo)
                }
            )
        }
    }
}

/**
 * Bottom tool area. From top to bottom it may hold the paste suggestion for a copied URL and the
 * URL input row, each followed by a divider, and it always ends with the operation buttons.
 */
@Composable
private fun ForumPostFunctionBlock(
    state: ForumPostUiState,
    modifier: Modifier = Modifier,
    requester: FocusRequester,
    onAction: (ForumPostUiAction) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        if (checkIsShowCopiedYoutubeUrlView(uiState = state)) {
            ForumPostPasteCopiedYoutubeUrlView(
                copiedUrl = state.addYoutubeVideoState.copiedUrl,
                onPaste = {
                    onAction(ForumPostUiAction.ClickPasteYoutubeUrl)
                }
            )
            ForumPostDivider()
        }
        // The URL input row stays visible while isAdding is true. It edits the same
        // postContent.youtubeUrl that the video preview and the paste check read.
        if (state.addYoutubeVideoState.isAdding) {
            ForumPostInputYoutubeUrlBlock(
                youtubeUrl = state.postContent.youtubeUrl,
                onInputYoutubeUrl = { url ->
                    onAction(ForumPostUiAction.InputYoutubeUrl(url))
                },
                onClickRemoveUrl = {
                    onAction(ForumPostUiAction.ClickRemoveYoutubeUrl)
                },
                onClickFinish = {
                    onAction(ForumPostUiAction.ClickFinishInputYoutubeUrl)
                },
                inputFocusRequester = requester
            )
            ForumPostDivider()
        }
        // Always shown; its look is driven by operationState, and each button only emits its
        // action.
        ForumPostOperationBlock(
            state = state.operationState,
            onClickAddImage = {
                onAction(ForumPostUiAction.ClickAddImage)
            },
            onClickAddVideo = {
                onAction(ForumPostUiAction.ClickAddYoutubeVideo)
            },
            onClickAddTitle = {
                onAction(ForumPostUiAction.ClickAddTitle)
            }
        )
    }
}

/**
 * The paste suggestion needs all three conditions: the URL input is open, something has been
 * copied, and the copied value differs from the current URL. For example, a copied u with an empty
 * input shows the suggestion; after pasting, youtubeUrl equals u and it hides. An empty copiedUrl
 * never shows it.
 */
private fun checkIsShowCopiedYoutubeUrlView(uiState: ForumPostUiState): Boolean {
    val isAdding = uiState.addYoutubeVideoState.isAdding
    val copiedUrlIsNotEmpty = uiState.addYoutubeVideoState.copiedUrl.isNotEmpty()
    val copiedUrlEqualsPostContentUrl =
        uiState.addYoutubeVideoState.copiedUrl == uiState.postContent.youtubeUrl
    return isAdding && copiedUrlIsNotEmpty && copiedUrlEqualsPostContentUrl.not()
}

@Composable
private fun ForumPostDivider() {
    val color = ColorFF434343
    Divider(color = color)
}

/**
 * Maps each dialog state to exactly one dialog, or to nothing for None.
 */
@Composable
private fun ForumPostDialog(
    state: ForumPostDialogState,
    onAction: (ForumPostUiAction) -> Unit,
) {
    // Shared by every alert dialog below, so dismissing any of them sends the same
    // ClickDismissDialog action.
    val dismiss: () -> Unit = {
        onAction(ForumPostUiAction.ClickDismissDialog)
    }
    when (state) {
        ForumPostDialogState.None -> Unit
        // No dismiss callback is given, so this loading dialog stays until the dialog state moves
        // away from Posting.
        ForumPostDialogState.Posting -> {
            CommonLoadingDialog(message = stringResource(R.string.public_feature_feature_forum_posting))
        }
        is ForumPostDialogState.PostFailed -> {
            // Gets the failure's throwable and may offer cellphone binding. That choice is
            // forwarded as its own action rather than as a dismiss.
            ForumErrorDialog(
                type = ForumErrorDialogType.PostArticle,
                throwable = state.throwable,
                onDismiss = dismiss,
                onClickBindingCellphone = {
                    onAction(ForumPostUiAction.ClickBindingCellphone)
                }
            )
        }
        ForumPostDialogState.UnavailableAddImage -> {
            ForumPostUnavailableAddImageAlertDialog(onDismiss = dismiss)
        }
        ForumPostDialogState.ReachedImageLimit -> {
            ForumPostReachedImageLimitAlertDialog(onDismiss = dismiss)
        }
        ForumPostDialogState.UnavailableAddVideo -> {
            ForumPostUnavailableAddVideoAlertDialog(onDismiss = dismiss)
        }
        ForumPostDialogState.NotValidVideoFormat -> {
            ForumPostNotValidVideoFormatAlertDialog(onDismiss = dismiss)
        }
        // This state and the next reuse the same dialog and differ only in the confirm action they
        // send: ClickRequestExternalStoragePermission here, ClickSetExternalStoragePermission
        // there.
        ForumPostDialogState.RequestExternalStoragePermission -> {
            ForumExternalStoragePermissionRequestAlertDialog(
                onDismiss = dismiss,
                onConfirm = {
                    onAction(ForumPostUiAction.ClickRequestExternalStoragePermission)
                },

            )
        }
        ForumPostDialogState.SetExternalStoragePermission -> {
            ForumExternalStoragePermissionRequestAlertDialog(
                onDismiss = dismiss,
                onConfirm = {
                    onAction(ForumPostUiAction.ClickSetExternalStoragePermission)
                }
            )
        }
    }
}

/**
 * Central dispatcher from UI actions to the view model. Every branch except ClickBack sends
 * exactly one ForumPostUiRequest, and some log an analytics event first. ClickBack alone skips the
 * view model and closes the page with false.
 */
private fun handleUiAction(
    initParameter: ForumPostParameter,
    analysisEventParameter: ForumPostAnalysisEventParameter,
    onClosePage: (canceled: Boolean) -> Unit,
    action: ForumPostUiAction,
    viewModel: ForumPostViewModel,
) {
    when (action) {
        ForumPostUiAction.ClickBack -> {
            onClosePage(false)
        }
        // Click analytics depend on the entry type: Regular logs only when enterFrom is known,
        // while Space always logs its own event. The post request is sent afterwards in every
        // case, whether or not anything was logged.
        ForumPostUiAction.ClickPost -> {
            when (initParameter) {
                is ForumPostParameter.Regular -> {
                    analysisEventParameter.enterFrom?.let { enterFrom ->
                        analyticsAdapter.logForumPostPostArticleClicked(enterFrom)
                    }
                }
                is ForumPostParameter.Space -> {
                    analyticsAdapter.logForumSpacePostArticleClicked()
                }
            }
            viewModel.setUiRequest(ForumPostUiRequest.PostArticle)
        }
        is ForumPostUiAction.InputTitle -> {
            // The title is a controlled field. Each keystroke sends its own update request, and
            // the field shows whatever comes back in postContent.title; the body field works the
            // same way.
            viewModel.setUiRequest(ForumPostUiRequest.UpdateTitle(title = action.title))
        }
        is ForumPostUiAction.ClickStockTag -> {
            viewModel.setUiRequest(
                ForumPostUiRequest.RemoveStockTag(tag = action.tag)
            )
        }
        // Enters search mode with an empty query, so the tag search input opens blank every time.
        ForumPostUiAction.ClickAddStockTag -> {
            analyticsAdapter.logForumPostAddStockTagClicked()
            viewModel.setUiRequest(
                ForumPostUiRequest.SwitchStockTagState(state = ForumPostStockTagState.SearchingTag(""))
            )
        }
        is ForumPostUiAction.InputSearchStockTag -> {
            viewModel.setUiRequest(ForumPostUiRequest.SearchStockTag(input = action.input))
        }
        // Sent when the search field loses focus; it ends search mode without adding a tag.
        ForumPostUiAction.SwitchToAddStockTagState -> {
            viewModel.setUiRequest(
                ForumPostUiRequest.SwitchStockTagState(state = ForumPostStockTagState.CanAddTag)
            )
        }
        ForumPostUiAction.RemoveLastTag -> {
            viewModel.setUiRequest(ForumPostUiRequest.RemoveLastTag)
        }

        ForumPostUiAction.DismissStockTagSearchResultPopup -> {
            viewModel.setUiRequest(ForumPostUiRequest.DismissStockTagSearchResultPopup)
        }

        is ForumPostUiAction.ClickSearchedStockTag -> {
            // The event is logged with the clicked tag's id before the add request reaches the
            // view model.
            analyticsAdapter.logForumPostStockTagAdded(ForumPost.Param.StockId(action.tag.id))
            viewModel.setUiRequest(ForumPostUiRequest.AddStockTag(tag = action.tag))
        }
        is ForumPostUiAction.InputContent -> {
            viewModel.setUiRequest(ForumPostUiRequest.UpdateContent(content = action.content))
        }
        is ForumPostUiAction.ClickImage -> {
            viewModel.setUiRequest(ForumPostUiRequest.BrowseImage(index = action.index))
        }
        is ForumPostUiAction.ClickDeleteImage -> {
            viewModel.setUiRequest(ForumPostUiRequest.DeleteImage(index = action.index))
        }
        is ForumPostUiAction.ClickYoutubeVideo -> {
            viewModel.setUiRequest(ForumPostUiRequest.WatchYoutubeVideo(url = action.url))
        }
        ForumPostUiAction.ClickDeleteYoutubeVideo -> {
            analyticsAdapter.logForumPostVideoDeleted()
            viewModel.setUiRequest(ForumPostUiRequest.DeleteYoutubeVideo)
        }
        ForumPostUiAction.ClickAddImage -> {
            analyticsAdapter.logForumPostAddImageClicked()
            viewModel.setUiRequest(ForumPostUiRequest.TryAddImage)
        }
        ForumPostUiAction.ClickAddYoutubeVideo -> {
            analyticsAdapter.logForumPostAddVideoClicked()
            viewModel.setUiRequest(ForumPostUiRequest.TryAddYoutubeVideo)
        }
        is ForumPostUiAction.InputYoutubeUrl -> {
            // Like the title and body, the URL field is controlled: each edit goes to the view
            // model and reappears through postContent.youtubeUrl.
            viewModel.setUiRequest(ForumPostUiRequest.UpdateYoutubeUrl(url = action.url))
        }
        // The video-added event is logged on the finish tap itself, before the view model handles
        // AddYoutubeVideo.
        ForumPostUiAction.ClickFinishInputYoutubeUrl -> {
            analyticsAdapter.logForumPostVideoAdded()
            viewModel.setUiRequest(ForumPostUiRequest.AddYoutubeVideo)
        }
        ForumPostUiAction.ClickRemoveYoutubeUrl -> {
            viewModel.setUiRequest(ForumPostUiRequest.RemoveYoutubeUrl)
        }
        // The request carries no value. The URL offered by the suggestion view is
        // addYoutubeVideoState.copiedUrl.
        ForumPostUiAction.ClickPasteYoutubeUrl -> {
            analyticsAdapter.logForumPostVideoLinkPasted()
            viewModel.setUiRequest(ForumPostUiRequest.PasteCopiedYoutubeUrl)
        }
        ForumPostUiAction.ClickAddTitle -> {
            viewModel.setUiRequest(ForumPostUiRequest.ToggleAddTitleState)
        }
        ForumPostUiAction.ClickDismissDialog -> {
            viewModel.setUiRequest(ForumPostUiRequest.DismissDialog)
        }
        ForumPostUiAction.ClickRequestExternalStoragePermission -> {
            viewModel.setUiRequest(ForumPostUiRequest.RequireExternalStoragePermission)
        }
        ForumPostUiAction.ClickSetExternalStoragePermission -> {
            viewModel.setUiRequest(ForumPostUiRequest.SetExternalStoragePermission)
        }
        ForumPostUiAction.ClickBindingCellphone -> {
            viewModel.setUiRequest(ForumPostUiRequest.BindingCellphone)
        }
    }
}

/**
 * Registers every activity launcher this screen needs and collects one-off view model events. The
 * launchers have to be created here, during composition, with rememberLauncherForActivityResult;
 * the event collector only receives them ready to launch.
 */
@Composable
private fun HandleUiEvent(
    flow: SharedFlow<ForumPostUiEvent>,
    parameter: ForumPostAnalysisEventParameter,
    onClosePage: (canceled: Boolean) -> Unit,
    model: ForumPostViewModel,
) {
    val context = LocalContext.current
    val externalStoragePermissionState = rememberExternalStoragePermissionState()
    // The article, image browser and guest registration launchers ignore their results, so nothing
    // those activities return flows back into this screen.
    val articleGearedLauncher = rememberLauncherForActivityResult(
        contract = model.forumManager.articleActivityContract,
        onResult = {
            // empty
        }
    )
    val imageBrowserLauncher = rememberLauncherForActivityResult(
        contract = model.forumManager.imageBrowserActivityContract,
        onResult = {
            // empty
        }
    )
    val guestRegistrationLauncher = rememberLauncherForActivityResult(
        contract = model.forumManager.guestRegistrationActivityContract,
        onResult = {
            // empty
        }
    )
    // Uses the system visual media picker. A cancelled pick yields null and is ignored; otherwise
    // the content URI is turned into a string and sent as AddImage.
    val pickImageLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia(),
            onResult = { result ->
                result?.toString()?.let { uri ->
                    model.setUiRequest(ForumPostUiRequest.AddImage(uri))
                }
            }
        )
    // Keyed on Unit, so one collector is built on the first launch and keeps the context,
    // launchers and callbacks captured at that time. Collection stops when the composable leaves
    // the composition and the effect is cancelled.
    LaunchedEffect(key1 = Unit, block = {
        flow.collect(
            ForumPostUiEventCollector(
                analysisEventParameter = parameter,
                articleActivityLauncher = articleGearedLauncher,
                onClosePage = onClosePage,
                context = context,
                imageBrowserActivityLauncher = imageBrowserLauncher,
                permissionState = externalStoragePermissionState,
                guestRegistrationActivityLauncher = guestRegistrationLauncher,
                viewModel = model,
                pickImageLauncher = pickImageLauncher
            )
        )
    })
}

/**
 * Renders the stateless screen with default state and a no-op action handler, so no view model is
 * needed.
 */
@Composable
private fun ForumPostScreenDefaultPreview() {
    PublicFeatureTheme {
        ForumPostScreen(state = ForumPostUiState(), onAction = {})
    }
}

/**
 * Same as the default preview, but with a filled title and body.
 */
@Composable
private fun ForumPostScreenHasContentPreview() {
    PublicFeatureTheme {
        ForumPostScreen(state = ForumPostUiState(postContent = ForumPostUiState.PostContent(title = "標題", content = "內容")), onAction = {})
    }
}

/**
 * Shows the URL input row by setting isAdding to true.
 */
@Composable
private fun ForumPostScreenAddingYoutubePreview() {
    PublicFeatureTheme {
        ForumPostScreen(state = ForumPostUiState(addYoutubeVideoState = ForumPostUiState.AddYoutubeVideoState(isAdding = true)), onAction = {})
    }
}
