/*
 * Builds the Compose screen for writing a forum post in Regular, Question or Space mode. State
 * flows one way: the view model's uiState is collected at the top and handed down to stateless
 * composables, while every user interaction comes back up as a ForumPostUiActionV2.
 * handleUiActionV2 logs analytics where needed and turns each action into a ForumPostUiRequestV2
 * sent through setUiRequest. One-off ForumPostUiEventV2 values from the view model's shared flow
 * are collected in HandleUiEventV2 and handed, together with the activity-result launchers, to
 * HandleUiEventCollector. Picker results, system back and a clipboard check on window focus also
 * feed requests back to the view model. Question mode hides the video controls and shows
 * quick-input chips instead.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import android.net.Uri
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.forum.ForumPost
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostAddImageClickedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostAddStockTagClickedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostAddVideoClickedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostPageEnteredV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostPostArticleClickedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostStockTagAddedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostVideoAddedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostVideoDeletedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostVideoLinkPastedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumSpacePostArticleClickedV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.utils.getYoutubeVideoIdV2
import com.privovio.publicfeature.feature.forumv2.utils.rememberExternalStoragePermissionStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostAddedYoutubeVideoV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostContentTextFieldV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostImageBrowserV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostInputYoutubeUrlBlockV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostOperationBlockV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostPasteCopiedYoutubeUrlViewV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostPickedImagesV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostQuickInputV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostStockTagsV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostTitleTextFieldV2
import com.privovio.publicfeature.feature.forumv2.view.post.component.ForumPostTopBarV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostDialogStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOpenActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostStockTagStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiEventV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiRequestV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostAnalysisEventParameterV2
import com.privovio.publicfeature.feature.search.model.data.SearchItemTrailingAction
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeSelectCommodityContract
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.feature.forumv2.R
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.flow.SharedFlow

/**
 * Stateful entry point. It gets the view model, collects its state, registers the stock picker and
 * back handling, runs the entry and open-action effects and installs the clipboard listener, then
 * delegates all drawing to the private overload of the same name.
 */
@Composable
internal fun ForumPostScreenV2(
    initParameter: ForumPostParameterV2,
    openAction: ForumPostOpenActionV2,
    analysisEventParameter: ForumPostAnalysisEventParameterV2,
    onClosePage: (refreshForum: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ForumPostViewModelV2 = koinViewModel {
        // initParameter is passed to Koin as the injection parameter. The view model is kept per
        // ViewModelStoreOwner, so the parameter only matters when the view model is first created;
        // passing a different one later does not rebuild it.
        parametersOf(
            initParameter
        )
    },
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, and each
    // new state value recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Launcher for the stock picker. A null result means nothing was picked, so it is ignored.
    // Otherwise the picked stock id is logged first, and then an AddStockTag request is sent with
    // a StockTagV2 built from the returned id and name.
    val stockTagPickedLauncher = rememberLauncherForActivityResult(
        SinglePurposeSelectCommodityContract()
    ) { data ->
        data ?: return@rememberLauncherForActivityResult
        analyticsAdapter.logForumPostStockTagAddedV2(
            stockId = ForumPost.Param.StockId(value = data.stockId)
        )
        val stockTag = StockTagV2(
            id = data.stockId,
            name = data.stockName
        )
        viewModel.setUiRequest(ForumPostUiRequestV2.AddStockTag(stockTag))
    }
    // Captured at composition so the title-at-limit callback can show a toast without reading a
    // composition local inside a lambda.
    val context = LocalContext.current
    // System back is intercepted rather than popping the page. It sends the same TryGoBack request
    // as the top bar's back button (ClickBack in handleUiActionV2), so both paths lead to the same
    // decision in the view model.
    BackHandler {
        viewModel.setUiRequest(ForumPostUiRequestV2.TryGoBack)
    }
    // Single action sink shared by the content, the function block and the dialog. It closes over
    // the screen arguments so that handleUiActionV2 can branch on mode and analytics parameters.
    val onUiAction: (ForumPostUiActionV2) -> Unit = { action ->
        handleUiActionV2(
            initParameter = initParameter,
            analysisEventParameter = analysisEventParameter,
            onClosePage = onClosePage,
            action = action,
            viewModel = viewModel
        )
    }
    // Children of this Box are drawn in order, so the dialog and the image browser overlay sit on
    // top of the page content.
    Box(modifier = modifier) {
        // onLaunchSelectStock logs the add-tag click before opening the picker. The picker is
        // launched with emerging stocks turned off and no trailing action on result rows.
        ForumPostScreenV2(
            uiState = uiState,
            initParameter = initParameter,
            onUiAction = onUiAction,
            onLaunchSelectStock = {
                analyticsAdapter.logForumPostAddStockTagClickedV2()
                stockTagPickedLauncher.launch(
                    input = SinglePurposeSelectCommodityContract.InputData(
                        supportEmerging = false,
                        itemTrailingAction = SearchItemTrailingAction.None
                    )
                )
            },
            onTitleFocusedAtLimit = {
                context.toast(message = context.getString(R.string.public_feature_feature_forumv2_title_overflow))
            }
        )
        // The dialog reads only uiState.dialogState. It receives the same onUiAction, so its
        // buttons (confirm discard, confirm question, dismiss and so on) go through
        // handleUiActionV2 like every other control.
        ForumPostDialogV2(
            dialogState = uiState.dialogState,
            isQuestionMode = initParameter is ForumPostParameterV2.Question,
            onAction = onUiAction
        )
        // Copied into a local so the is-check below smart-casts it to Open and initialIndex can be
        // read.
        val imageBrowserComponentState = uiState.imageBrowserState
        if (imageBrowserComponentState is ForumPostUiStateV2.ImageBrowserState.Open) {
            // The browser shows the post's current image list starting at initialIndex. Its close
            // and delete callbacks call handleUiActionV2 with the same arguments that onUiAction
            // uses, so they behave exactly like the other actions.
            ForumPostImageBrowserV2(
                images = uiState.postContent.images,
                initialIndex = imageBrowserComponentState.initialIndex,
                onClose = {
                    handleUiActionV2(
                        initParameter = initParameter,
                        analysisEventParameter = analysisEventParameter,
                        onClosePage = onClosePage,
                        action = ForumPostUiActionV2.ClickCloseImageBrowser,
                        viewModel = viewModel
                    )
                },
                onDelete = { index ->
                    handleUiActionV2(
                        initParameter = initParameter,
                        analysisEventParameter = analysisEventParameter,
                        onClosePage = onClosePage,
                        action = ForumPostUiActionV2.ClickDeleteImageFromBrowser(index),
                        viewModel = viewModel
                    )
                }
            )
        }
    }
    // Collects the view model's one-off events for as long as this screen is in composition.
    HandleUiEventV2(
        flow = viewModel.uiEvent,
        analysisEventParameter = analysisEventParameter,
        onClosePage = onClosePage,
        viewModel = viewModel
    )
    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    // Only Regular mode logs page entry, and only when enterFrom is not null.
    LaunchedEffect(key1 = Unit) {
        // 進頁面時的行為
        val enterFrom = analysisEventParameter.enterFrom
        when (initParameter) {
            is ForumPostParameterV2.Regular -> {
                if (enterFrom != null) {
                    analyticsAdapter.logForumPostPageEnteredV2(from = enterFrom)
                }
            }

            is ForumPostParameterV2.Question -> {
                // Do nothing
            }

            is ForumPostParameterV2.Space -> {
                // Do nothing
            }
        }
    }
    // Keyed on openAction, so it runs on first composition and again only if the caller passes a
    // different value. AddImage and AddVideo start the same flows as the operation buttons, but
    // they skip the click analytics that handleUiActionV2 logs for ClickAddImage and
    // ClickAddYoutubeVideo.
    LaunchedEffect(key1 = openAction) {
        when (openAction) {
            ForumPostOpenActionV2.AddImage -> {
                viewModel.setUiRequest(ForumPostUiRequestV2.TryAddImage)
            }

            ForumPostOpenActionV2.AddVideo -> {
                viewModel.setUiRequest(ForumPostUiRequestV2.TryAddYoutubeVideo)
            }

            ForumPostOpenActionV2.None -> {
                // Do nothing
            }
        }
    }
    // Question mode never shows video controls (see ForumPostContentV2 and
    // ForumPostFunctionBlockV2), so the clipboard is not watched there.
    if (initParameter !is ForumPostParameterV2.Question) {
        // The listener is attached to the hosting view's tree observer; the clipboard manager is
        // read from the same composition.
        val view = LocalView.current
        val clipboardManager = LocalClipboardManager.current
        // Keyed on the view, so the listener is registered once per host view. onDispose removes
        // it again when the screen leaves composition or the view changes, so the observer does
        // not keep calling into a screen that is gone.
        DisposableEffect(view) {
            val onWindowFocusChangeListener =
                ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                    if (hasFocus.not()) return@OnWindowFocusChangeListener
                    // An empty clipboard or one holding non-text content yields null and ends the
                    // check.
                    val copiedText = clipboardManager.getText()?.text
                        ?: return@OnWindowFocusChangeListener
                    // 判斷是否是 youtube url
                    val videoId = getYoutubeVideoIdV2(url = copiedText)
                    // A non-empty video id counts as a recognized link. Anything else on the
                    // clipboard is ignored, and the view model then decides whether to offer the
                    // paste suggestion.
                    val isValid = videoId.isNotEmpty()
                    if (isValid.not()) return@OnWindowFocusChangeListener
                    // 有複製 youtube url
                    viewModel.setUiRequest(ForumPostUiRequestV2.CheckShowCopiedYoutubeUrl(copiedText))
                }
            view.viewTreeObserver.addOnWindowFocusChangeListener(
                onWindowFocusChangeListener
            )
            onDispose {
                view.viewTreeObserver.removeOnWindowFocusChangeListener(
                    onWindowFocusChangeListener
                )
            }
        }
    }
}

/**
 * Stateless layout. It takes state and callbacks only and builds a Scaffold whose top bar depends
 * on the mode, with the scrolling content above the fixed function block.
 */
@Composable
private fun ForumPostScreenV2(
    uiState: ForumPostUiStateV2,
    initParameter: ForumPostParameterV2,
    onUiAction: (ForumPostUiActionV2) -> Unit,
    onLaunchSelectStock: () -> Unit,
    onTitleFocusedAtLimit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isQuestionMode = initParameter is ForumPostParameterV2.Question
    // remember keeps the same focus requesters across recompositions. createRefs supplies the set
    // that the factory hands out as title, content and YouTube URL requesters.
    val focusRequesterFactory = remember {
        ForumPostFocusRequesterFactoryV2(
            factory = FocusRequester.createRefs()
        )
    }
    // On first composition focus goes to the body field, not the title, so typing starts in the
    // content.
    LaunchedEffect(key1 = Unit) {
        focusRequesterFactory.contentFocusRequester.requestFocus()
    }
    // The top bar title is picked by mode. The help icon appears only in Question mode and opens
    // the question rules dialog through ClickShowQuestionRules.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            ForumPostTopBarV2(
                title = when (isQuestionMode) {
                    true -> stringResource(R.string.public_feature_feature_forumv2_ask_question)
                    false -> stringResource(R.string.public_feature_feature_forumv2_post_article)
                },
                canPost = uiState.canPost,
                onClickPost = {
                    onUiAction(ForumPostUiActionV2.ClickPost)
                },
                onClickBack = {
                    onUiAction(ForumPostUiActionV2.ClickBack)
                },
                showHelpIcon = isQuestionMode,
                onClickHelp = {
                    onUiAction(ForumPostUiActionV2.ClickShowQuestionRules)
                }
            )
        }
    ) { paddingValues: PaddingValues ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
                .padding(paddingValues = paddingValues)
        ) {
            // The content gets weight 1, so it takes all the height left over and scrolls inside
            // it, while the function block below stays pinned at the bottom at its own height.
            Column {
                ForumPostContentV2(
                    modifier = Modifier
                        .weight(weight = 1.0f),
                    uiState = uiState,
                    isQuestionMode = isQuestionMode,
                    focusRequesterFactory = focusRequesterFactory,
                    onUiAction = onUiAction,
                    onLaunchSelectStock = onLaunchSelectStock,
                    onTitleFocusedAtLimit = onTitleFocusedAtLimit
                )
                // In Question mode no divider is drawn here; the function block opens with the
                // quick-input row instead.
                if (!isQuestionMode) {
                    ForumPostDividerV2()
                }
                // The YouTube URL requester goes to the function block, where the URL input field
                // uses it.
                ForumPostFunctionBlockV2(
                    uiState = uiState,
                    isQuestionMode = isQuestionMode,
                    requester = focusRequesterFactory.youtubeUrlFocusRequester,
                    onUiAction = onUiAction,
                    onLaunchSelectStock = onLaunchSelectStock
                )
            }
        }
    }
}

/**
 * Scrolling column of title, stock tags, body, picked images and the added video. Each edit goes
 * up as an action; the column holds no local state of its own.
 */
@Composable
private fun ForumPostContentV2(
    uiState: ForumPostUiStateV2,
    isQuestionMode: Boolean,
    focusRequesterFactory: ForumPostFocusRequesterFactoryV2,
    onUiAction: (ForumPostUiActionV2) -> Unit,
    onLaunchSelectStock: () -> Unit,
    onTitleFocusedAtLimit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .verticalScroll(state = rememberScrollState())
    ) {
        // Each keystroke is sent as InputTitle. The limit flag turns on at 30 characters: 29 gives
        // false and 30 gives true, and the field then uses onTitleFocusedAtLimit to show the
        // overflow toast. focusProperties sends forward focus movement from the title straight to
        // the body, skipping the tag row.
        ForumPostTitleTextFieldV2(
            value = uiState.postContent.title,
            onValueChange = { title ->
                onUiAction(ForumPostUiActionV2.InputTitle(title = title))
            },
            isTitleAtLimit = uiState.postContent.title.length >= 30,
            onTitleFocusedAtLimit = onTitleFocusedAtLimit,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .focusRequester(focusRequester = focusRequesterFactory.titleFocusRequester)
                .focusProperties {
                    next = focusRequesterFactory.contentFocusRequester
                }
        )
        // Tapping an existing tag sends ClickStockTag, which handleUiActionV2 turns into
        // RemoveStockTag, so a tap removes the tag. The add button here calls the picker launcher
        // directly; canAddTag is passed to the component to reflect the tag limit.
        ForumPostStockTagsV2(
            modifier = Modifier
                .padding(vertical = 8.dp),
            stockTags = uiState.postContent.stockTags,
            canAddTag = uiState.stockTagState is ForumPostStockTagStateV2.CanAddTag,
            onClickStockTag = { data ->
                onUiAction(ForumPostUiActionV2.ClickStockTag(tag = data))
            },
            onClickAddStockTag = onLaunchSelectStock
        )
        // The body hint text differs between Question mode and the other modes.
        val hintText = if (isQuestionMode) {
            stringResource(R.string.public_feature_feature_forumv2_question_content_hint)
        } else {
            stringResource(R.string.public_feature_feature_forumv2_post_content_hint)
        }
        // This field carries contentFocusRequester, which the effect in the layout focuses on
        // first composition and the title's next-focus rule points to.
        ForumPostContentTextFieldV2(
            value = uiState.postContent.content,
            onValueChange = { content ->
                onUiAction(ForumPostUiActionV2.InputContent(content = content))
            },
            modifier = Modifier
                .padding(vertical = 12.dp)
                .focusRequester(focusRequester = focusRequesterFactory.contentFocusRequester),
            hint = hintText
        )
        // The image strip appears only when at least one image is picked. The inline add button is
        // shown only below 20 images: at 19 it appears, at 20 it is hidden. With no images, images
        // can be added only from the operation block.
        if (uiState.postContent.images.isNotEmpty()) {
            ForumPostPickedImagesV2(
                imageUrls = uiState.postContent.images,
                onClickImage = { index ->
                    onUiAction(ForumPostUiActionV2.ClickImage(index = index))
                },
                onClickDelete = { index ->
                    onUiAction(ForumPostUiActionV2.ClickDeleteImage(index = index))
                }
            )
            if (uiState.postContent.images.size < 20) {
                ForumPostAddImageButtonV2(
                    onClick = {
                        onUiAction(ForumPostUiActionV2.ClickAddImage)
                    },
                    modifier = Modifier
                        .padding(top = 8.dp)
                )
            }
        }
        // The video preview needs a non-empty video id and is never shown in Question mode.
        if (!isQuestionMode && uiState.postContent.youtubeId.isNotEmpty()) {
            ForumPostAddedYoutubeVideoV2(
                youtubeUrl = uiState.postContent.youtubeUrl,
                youtubeId = uiState.postContent.youtubeId,
                onClickYoutube = { url: String ->
                    onUiAction(ForumPostUiActionV2.ClickYoutubeVideo(url = url))
                },
                onClickDelete = {
                    onUiAction(ForumPostUiActionV2.ClickDeleteYoutubeVideo)
                }
            )
        }
    }
}

/**
 * Bottom area with the paste suggestion, the URL input, the Question-mode quick inputs and the
 * operation buttons. Each optional block is followed by its own divider.
 */
@Composable
private fun ForumPostFunctionBlockV2(
    uiState: ForumPostUiStateV2,
    isQuestionMode: Boolean,
    requester: FocusRequester,
    onUiAction: (ForumPostUiActionV2) -> Unit,
    onLaunchSelectStock: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Column(modifier = modifier.fillMaxWidth()) {
        // The paste suggestion shows the copied URL and, when tapped, sends ClickPasteYoutubeUrl.
        if (!isQuestionMode && checkIsShowCopiedYoutubeUrlViewV2(uiState = uiState)) {
            ForumPostPasteCopiedYoutubeUrlViewV2(
                copiedUrl = uiState.addYoutubeVideoState.copiedUrl,
                onPasteClick = {
                    onUiAction(ForumPostUiActionV2.ClickPasteYoutubeUrl)
                }
            )
            ForumPostDividerV2()
        }
        // The URL input is open while addYoutubeVideoState.isAdding is true. Its finish and remove
        // buttons send actions that handleUiActionV2 turns into AddYoutubeVideo and
        // RemoveYoutubeUrl.
        if (!isQuestionMode && uiState.addYoutubeVideoState.isAdding) {
            ForumPostInputYoutubeUrlBlockV2(
                youtubeUrl = uiState.postContent.youtubeUrl,
                onInputYoutubeUrl = { url: String ->
                    onUiAction(ForumPostUiActionV2.InputYoutubeUrl(url = url))
                },
                onClickRemoveUrl = {
                    onUiAction(ForumPostUiActionV2.ClickRemoveYoutubeUrl)
                },
                onClickFinish = {
                    onUiAction(ForumPostUiActionV2.ClickFinishInputYoutubeUrl)
                },
                inputFocusRequester = requester
            )
            ForumPostDividerV2()
        }
        // Three localized quick-input phrases. A tap sends ClickQuickInput, which handleUiActionV2
        // maps to AppendQuickInput with the tapped text.
        if (isQuestionMode) {
            val inputTexts = listOf(
                stringResource(R.string.public_feature_feature_forumv2_quick_input_buy),
                stringResource(R.string.public_feature_feature_forumv2_quick_input_sell),
                stringResource(R.string.public_feature_feature_forumv2_quick_input_holding_price)
            )
            ForumPostQuickInputV2(
                quickInputs = inputTexts,
                onClickQuickInput = { input ->
                    onUiAction(ForumPostUiActionV2.ClickQuickInput(input = input))
                },
                modifier = Modifier
                    .padding(vertical = 8.dp)
            )
            ForumPostDividerV2()
        }
        // Read once per composition and used both to render the button state and to decide the
        // click. When tags are at their limit, a tap shows a short toast, set to the center of the
        // screen, instead of opening the picker.
        val canAddStock = uiState.stockTagState is ForumPostStockTagStateV2.CanAddTag
        ForumPostOperationBlockV2(
            state = uiState.operationState,
            canAddStockTag = canAddStock,
            onClickAddStockTag = {
                if (canAddStock) {
                    onLaunchSelectStock()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.public_feature_feature_forumv2_stock_tag_limit),
                        Toast.LENGTH_SHORT
                    ).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                    }.show()
                }
            },
            onClickAddImage = {
                onUiAction(ForumPostUiActionV2.ClickAddImage)
            },
            onClickAddVideo = {
                onUiAction(ForumPostUiActionV2.ClickAddYoutubeVideo)
            }
        )
    }
}

/**
 * Decides whether to offer pasting the copied link. All three conditions must hold. Example: while
 * adding, with copied "X" and an empty input, it is shown; once the input also equals "X", result3
 * is false and the suggestion is hidden. Because result1 requires isAdding, the suggestion appears
 * only while the URL input is open.
 */
private fun checkIsShowCopiedYoutubeUrlViewV2(
    uiState: ForumPostUiStateV2
): Boolean {
    val result1 = uiState.addYoutubeVideoState.isAdding
    val result2 = uiState.addYoutubeVideoState.copiedUrl.isNotEmpty()

    // 輸入框沒有任何 input url
    // show = true
    // 如果有 input url
    // 則 copied url 不能跟 input url 相等
    // 否則不能 show
    val result3 = uiState.addYoutubeVideoState.copiedUrl != uiState.postContent.youtubeUrl
    return result1 && result2 && result3
}


/**
 * One divider style shared by every section, using the theme's primary border color.
 */
@Composable
private fun ForumPostDividerV2() {
    Divider(color = LocalExtensionColorScheme.current.borderPrimary)
}

/**
 * Maps each UI action to a view model request, logging analytics first for some of them. Only
 * ClickConfirmDiscardPost closes the page directly, passing false so the forum is not refreshed;
 * every other branch ends in setUiRequest.
 */
private fun handleUiActionV2(
    initParameter: ForumPostParameterV2,
    analysisEventParameter: ForumPostAnalysisEventParameterV2,
    onClosePage: (refreshForum: Boolean) -> Unit,
    action: ForumPostUiActionV2,
    viewModel: ForumPostViewModelV2
) {
    when (action) {
        ForumPostUiActionV2.ClickBack -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.TryGoBack)
        }

        ForumPostUiActionV2.ClickConfirmDiscardPost -> {
            onClosePage(false)
        }

        // Posting depends on mode. Regular logs the click when enterFrom is set, then posts.
        // Question does not post yet but opens the ConfirmQuestion dialog. Space logs its own
        // event and posts.
        ForumPostUiActionV2.ClickPost -> {
            when (initParameter) {
                is ForumPostParameterV2.Regular -> {
                    if (analysisEventParameter.enterFrom != null) {
                        analyticsAdapter.logForumPostPostArticleClickedV2(
                            from = analysisEventParameter.enterFrom
                        )
                    }
                    viewModel.setUiRequest(ForumPostUiRequestV2.PostArticle)
                }

                is ForumPostParameterV2.Question -> {
                    viewModel.setUiRequest(
                        ForumPostUiRequestV2.UpdateDialogState(
                            dialogState = ForumPostDialogStateV2.ConfirmQuestion
                        )
                    )
                }

                is ForumPostParameterV2.Space -> {
                    analyticsAdapter.logForumSpacePostArticleClickedV2()
                    viewModel.setUiRequest(ForumPostUiRequestV2.PostArticle)
                }
            }
        }

        // Second step of the Question flow: confirming in the dialog sends the PostArticle request
        // that ClickPost held back.
        ForumPostUiActionV2.ClickConfirmPostQuestion -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.PostArticle)
        }

        is ForumPostUiActionV2.InputTitle -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.UpdateTitle(title = action.title))
        }

        is ForumPostUiActionV2.ClickStockTag -> {
            // A tap on an existing tag removes it; there is no separate delete control for tags.
            viewModel.setUiRequest(ForumPostUiRequestV2.RemoveStockTag(tag = action.tag))
        }

        is ForumPostUiActionV2.InputContent -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.UpdateContent(content = action.content))
        }

        is ForumPostUiActionV2.ClickImage -> {
            // Opening the browser goes through the view model, which sets imageBrowserState to
            // Open for the overlay in the stateful screen.
            viewModel.setUiRequest(
                ForumPostUiRequestV2.BrowseImage(
                    index = action.index
                )
            )
        }

        is ForumPostUiActionV2.ClickDeleteImage -> {
            viewModel.setUiRequest(
                ForumPostUiRequestV2.DeleteImage(
                    index = action.index
                )
            )
        }

        is ForumPostUiActionV2.ClickYoutubeVideo -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.WatchYoutubeVideo(url = action.url))
        }

        ForumPostUiActionV2.ClickDeleteYoutubeVideo -> {
            // Analytics is logged before the request in this branch and in the add-image,
            // add-video, finish and paste branches below.
            analyticsAdapter.logForumPostVideoDeletedV2()
            viewModel.setUiRequest(ForumPostUiRequestV2.DeleteYoutubeVideo)
        }

        ForumPostUiActionV2.ClickAddImage -> {
            analyticsAdapter.logForumPostAddImageClickedV2()
            viewModel.setUiRequest(ForumPostUiRequestV2.TryAddImage)
        }

        ForumPostUiActionV2.ClickAddYoutubeVideo -> {
            analyticsAdapter.logForumPostAddVideoClickedV2()
            viewModel.setUiRequest(ForumPostUiRequestV2.TryAddYoutubeVideo)
        }

        is ForumPostUiActionV2.InputYoutubeUrl -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.UpdateYoutubeUrl(action.url))
        }

        ForumPostUiActionV2.ClickFinishInputYoutubeUrl -> {
            // Logged on the finish tap itself, whatever the view model then does with the entered
            // URL.
            analyticsAdapter.logForumPostVideoAddedV2()
            viewModel.setUiRequest(ForumPostUiRequestV2.AddYoutubeVideo)
        }

        ForumPostUiActionV2.ClickRemoveYoutubeUrl -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.RemoveYoutubeUrl)
        }

        ForumPostUiActionV2.ClickPasteYoutubeUrl -> {
            analyticsAdapter.logForumPostVideoLinkPastedV2()
            viewModel.setUiRequest(ForumPostUiRequestV2.PasteCopiedYoutubeUrl)
        }

        // Toggles the title-adding state in the view model rather than setting it, so sending it
        // twice restores the first state.
        ForumPostUiActionV2.ClickAddTitle -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.ToggleAddTitleState)
        }

        ForumPostUiActionV2.ClickDismissDialog -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.DismissDialog)
        }

        // The two permission actions only forward requests; the actual permission prompt or
        // settings screen is started by the event collector, which holds the permission state.
        ForumPostUiActionV2.ClickRequestExternalStoragePermission -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.RequireExternalStoragePermission)
        }

        ForumPostUiActionV2.ClickSetExternalStoragePermission -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.SetExternalStoragePermission)
        }

        ForumPostUiActionV2.ClickBindingCellphone -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.BindingCellphone)
        }

        ForumPostUiActionV2.ClickCloseImageBrowser -> {
            viewModel.setUiRequest(ForumPostUiRequestV2.CloseImageBrowser)
        }

        is ForumPostUiActionV2.ClickDeleteImageFromBrowser -> {
            // Deletion from the browser carries the browser's current index, unlike
            // ClickDeleteImage, which carries the index tapped in the strip.
            viewModel.setUiRequest(
                ForumPostUiRequestV2.DeleteImageFromBrowser(currentIndex = action.currentIndex)
            )
        }

        is ForumPostUiActionV2.ClickQuickInput -> {
            viewModel.setUiRequest(
                ForumPostUiRequestV2.AppendQuickInput(input = action.input)
            )
        }

        ForumPostUiActionV2.ClickShowQuestionRules -> {
            // Opening the rules uses the generic UpdateDialogState, while closing them has its own
            // request at ClickDismissQuestionRules.
            viewModel.setUiRequest(
                ForumPostUiRequestV2.UpdateDialogState(
                    dialogState = ForumPostDialogStateV2.QuestionRules
                )
            )
        }

        ForumPostUiActionV2.ClickDismissQuestionRules -> {
            viewModel.setUiRequest(
                ForumPostUiRequestV2.DismissQuestionRulesDialog
            )
        }
    }
}

/**
 * Handle ui event (one-off event).
 */
@Composable
private fun HandleUiEventV2(
    flow: SharedFlow<ForumPostUiEventV2>,
    analysisEventParameter: ForumPostAnalysisEventParameterV2,
    onClosePage: (refreshForum: Boolean) -> Unit,
    viewModel: ForumPostViewModelV2
) {
    // Every launcher and the permission state must be created here during composition, because
    // rememberLauncherForActivityResult cannot be called from inside the effect. They are then
    // handed to the collector.
    val context = LocalContext.current
    val externalStoragePermissionState = rememberExternalStoragePermissionStateV2()
    // The article and guest-registration contracts come from the view model's forumManager, and
    // their results are ignored.
    val articleActivityContract = viewModel.forumManager.articleActivityContract
    val articleContractLauncher = rememberLauncherForActivityResult(
        contract = articleActivityContract,
        onResult = {}
    )
    val guestRegistrationActivityContract =
        viewModel.forumManager.guestRegistrationActivityContract
    val guestRegistrationLauncher = rememberLauncherForActivityResult(
        contract = guestRegistrationActivityContract,
        onResult = { }
    )
    // Single pick: a null uri means nothing was chosen and is ignored; otherwise the uri string is
    // stored as the image path.
    val singleImagePickerLauncher = rememberLauncherForActivityResult(
        contract = PickVisualMedia(),
        onResult = { uri ->
            uri ?: return@rememberLauncherForActivityResult
            viewModel.setUiRequest(
                ForumPostUiRequestV2.AddImage(imagePath = uri.toString())
            )
        }
    )
    // Multiple pick is capped at 20 items per pick. An empty list is ignored, and each returned
    // uri is sent as its string form in a single AddImages request.
    val multipleImagePickerLauncher = rememberLauncherForActivityResult(
        contract = PickMultipleVisualMedia(
            maxItems = 20
        ),
        onResult = { uriList: List<Uri> ->
            if (uriList.isEmpty()) return@rememberLauncherForActivityResult
            viewModel.setUiRequest(
                ForumPostUiRequestV2.AddImages(imagePaths = uriList.map { uri ->
                    uri.toString()
                })
            )
        }
    )
    // Keyed on Unit, so collection starts once and stops only when this composable leaves
    // composition. The collector is built with the values from the first composition, so later
    // changes to these arguments are not seen by it.
    LaunchedEffect(Unit) {
        flow.collect(
            HandleUiEventCollector(
                analysisEventParameter = analysisEventParameter,
                articleActivityLauncher = articleContractLauncher,
                onClosePage = onClosePage,
                context = context,
                permissionState = externalStoragePermissionState,
                guestRegistrationActivityLauncher = guestRegistrationLauncher,
                viewModel = viewModel,
                pickSingleImageLauncher = singleImagePickerLauncher,
                pickMultipleImagesLauncher = multipleImagePickerLauncher
            )
        )
    }
}

/**
 * Full-width add-image row shown under the image strip.
 */
@Composable
private fun ForumPostAddImageButtonV2(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before clickable so the ripple follows the rounded corners, and the padding
    // comes after clickable so the padded area also takes taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(size = 4.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = 8.dp,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative icon with no content description; the text beside it carries the meaning for
        // accessibility.
        Image(
            imageVector = ImageVector.vectorResource(
                id = R.drawable.public_feature_feature_forumv2_post_plus_circle
            ),
            contentDescription = null,
            modifier = Modifier
                .size(size = 20.dp),
            colorFilter = ColorFilter.tint(
                color = LocalExtensionColorScheme.current.textAndIconTertiary
            )
        )
        Text(
            text = stringResource(R.string.public_feature_feature_forumv2_add_image),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.4.sp
        )
    }
}

/**
 * The view model still comes from Koin, so this and the other previews render only where a Koin
 * context can supply ForumPostViewModelV2. It shows Regular mode with no analytics source.
 */
@Preview
@Composable
private fun ForumPostScreenV2DefaultPreview() {
    PublicFeatureTheme {
        ForumPostScreenV2(
            initParameter = ForumPostParameterV2.Regular(),
            openAction = ForumPostOpenActionV2.None,
            analysisEventParameter = ForumPostAnalysisEventParameterV2(
                enterFrom = null,
                postSuccessFrom = null
            ),
            onClosePage = {},
            viewModel = koinViewModel {
                parametersOf(
                    ForumPostParameterV2.Regular()
                )
            }
        )
    }
}

/**
 * Regular-mode preview with a fresh view model, so its content is whatever that view model starts
 * with.
 */
@Preview
@Composable
private fun ForumPostScreenV2HasContentPreview() {
    PublicFeatureTheme {
        ForumPostScreenV2(
            initParameter = ForumPostParameterV2.Regular(),
            openAction = ForumPostOpenActionV2.None,
            analysisEventParameter = ForumPostAnalysisEventParameterV2(
                enterFrom = null,
                postSuccessFrom = null
            ),
            onClosePage = {},
            viewModel = koinViewModel {
                parametersOf(
                    ForumPostParameterV2.Regular()
                )
            }
        )
    }
}

/**
 * Regular-mode preview; the YouTube input appears only if the view model's state has isAdding set.
 */
@Preview
@Composable
private fun ForumPostScreenV2AddingYoutubePreview() {
    PublicFeatureTheme {
        ForumPostScreenV2(
            initParameter = ForumPostParameterV2.Regular(),
            openAction = ForumPostOpenActionV2.None,
            analysisEventParameter = ForumPostAnalysisEventParameterV2(
                enterFrom = null,
                postSuccessFrom = null
            ),
            onClosePage = {},
            viewModel = koinViewModel {
                parametersOf(
                    ForumPostParameterV2.Regular()
                )
            }
        )
    }
}

/**
 * Question mode: the question title, the help icon and the quick inputs show, and the video
 * controls and clipboard watching are left out.
 */
@Preview
@Composable
private fun ForumPostScreenV2QuestionModePreview() {
    PublicFeatureTheme {
        ForumPostScreenV2(
            initParameter = ForumPostParameterV2.Question(),
            openAction = ForumPostOpenActionV2.None,
            analysisEventParameter = ForumPostAnalysisEventParameterV2(
                enterFrom = null,
                postSuccessFrom = null
            ),
            onClosePage = {},
            viewModel = koinViewModel {
                parametersOf(
                    ForumPostParameterV2.Question()
                )
            }
        )
    }
}
