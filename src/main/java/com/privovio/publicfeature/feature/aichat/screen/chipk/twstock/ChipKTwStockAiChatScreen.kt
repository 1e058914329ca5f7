/*
 * Renders the Taiwan-stock ChipK AI chat room. It collects the view model's state and draws a
 * title bar, a divider and a body chosen by the loading state, with dialogs drawn on top. Every UI
 * action from the child views goes through one callback: logEvents sends its analytics first, then
 * toRequest turns it into a view model request, and actions with no request are only logged. Image
 * input is a chain of two activities: the photo picker's URI is handed to the image editor, and
 * the editor's saved path reaches the view model as ImageEdited. One-shot events from the view
 * model are collected in HandleEvent and passed to a new ChipKTwStockAiChatUiEventHandler for each
 * event.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.usecase.aichat.local.data.AiChatTeachBubbleType
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.*
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiRequest
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiState
import com.privovio.publicfeature.feature.aichat.screen.data.AiChatEventLogParam
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.contract.AiChatImageEditorActivityContract
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomErrorView
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomLoadingView
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomView
import com.privovio.publicfeature.feature.aichat.view.common.AiChatCommonTeachBubble
import com.privovio.publicfeature.feature.aichat.view.common.data.AiChatTeachBubbleConfig
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction.DialogUiAction
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction.ExtraTopicUiAction
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction.HistoryUiAction
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction.KeyboardUiAction
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction.LogEventAction
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction.MessageUiAction
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction.RoomUiAction
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction.TeachBubbleUiAction
import com.privovio.publicfeature.feature.aichat.view.dialog.imagepreview.AiChatImagePreviewDialog
import com.privovio.publicfeature.feature.aichat.view.dialog.law.AiChatLawDialog
import com.privovio.publicfeature.feature.aichat.view.dialog.leave.AiChatLeaveWhileGeneratingDialog
import com.privovio.publicfeature.feature.aichat.view.title.ThreeSlotTitleView
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point for the room. By default the view model comes from Koin with the room's stockId as
 * its construction parameter, so the stock this screen shows is fixed by aiChatRoomType.
 */
@Composable
fun ChipKTwStockAiChatScreen(
    aiChatRoomType: AiChatRoomType.ChipK.TwStock,
    onDismiss: () -> Unit,
    eventLogParam: AiChatEventLogParam,
    modifier: Modifier = Modifier,
    viewModel: ChipKTwStockAiChatViewModel = koinViewModel(parameters = { parametersOf(aiChatRoomType.stockId) })
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED. State
    // read through these delegates triggers recomposition when it changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The pending input image path is a flow of its own, separate from uiState, and is handed down
    // to the keyboard area through InternalScreen.
    val inputImageFilePath by viewModel.inputImageFilePathState.collectAsStateWithLifecycle()
    // Declared before the photo picker because the picker's result callback launches this
    // launcher. A null result sends nothing to the view model, so the current input image is kept.
    val imageEditorActivityLauncher = rememberLauncherForActivityResult(
        contract = AiChatImageEditorActivityContract(),
        onResult = { imageSavedPath ->
            if (imageSavedPath != null) {
                viewModel.handleUiRequest(
                    ChipKTwStockAiChatUiRequest.ImageEdited(imageSavedPath)
                )
            }
        }
    )
    // PickVisualMedia yields a null Uri when the user backs out, and then nothing follows. A
    // chosen Uri is turned into a String because that is what the image editor contract takes.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { sourceUri ->
            val sanitizedSourceUri = sourceUri?.toString()
            if (sanitizedSourceUri != null) {
                imageEditorActivityLauncher.launch(sanitizedSourceUri)
            }
        }
    )

    // Children of this Box are stacked in order, so the three dialogs declared after
    // InternalScreen draw above the chat content.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The callback reads uiState when an action fires, not when it is created, so logEvents
        // sees the current permissionType. Logging comes before the mapping because toRequest
        // returns null for log-only actions such as ChatRoomViewed, and the early return would
        // otherwise skip their analytics.
        InternalScreen(
            uiState = uiState,
            inputTextFieldState = viewModel.inputTextFieldState,
            inputImageFilePath = inputImageFilePath,
            aiChatRoomType = aiChatRoomType,
            onAiChatUiAction = { uiAction ->
                uiAction.logEvents(
                    stockId = aiChatRoomType.stockId,
                    permissionType = uiState.chatRoomState.permissionType,
                    eventLogParam = eventLogParam
                )
                val request = uiAction.toRequest() ?: return@InternalScreen
                viewModel.handleUiRequest(request)
            },
            modifier = Modifier.fillMaxSize()
        )

        // The dialog closes by sending ShowLawInformation(false), the same request the title's
        // info slot sends with true. The dialog's visibility is therefore owned only by
        // dialogState.
        AiChatLawDialog(
            showDialog = uiState.dialogState.isShowingLawInfoDialog,
            onDismiss = { viewModel.handleUiRequest(ChipKTwStockAiChatUiRequest.ShowLawInformation(false)) }
        )
        // "Wait" asks the view model to hide the dialog. "Leave" calls onDismiss directly without
        // a request, so choosing it closes the screen whatever the generating state is.
        AiChatLeaveWhileGeneratingDialog(
            showDialog = uiState.dialogState.isShowLeaveWhileGeneratingDialog,
            onWait = { viewModel.handleUiRequest(ChipKTwStockAiChatUiRequest.DismissLeaveWhileGeneratingDialog) },
            onLeave = onDismiss
        )
        // The preview exists only while imagePreviewUrl is non-null. Closing it sends
        // ShowImagePreview(null), which clears the URL.
        uiState.dialogState.imagePreviewUrl?.let { imageUrl ->
            AiChatImagePreviewDialog(
                imageUrl = imageUrl,
                onClose = { viewModel.handleUiRequest(ChipKTwStockAiChatUiRequest.ShowImagePreview(null)) }
            )
        }
    }
    // Sits outside the Box because it draws nothing. It only starts event collection and wires the
    // two launchers into the event handler.
    HandleEvent(
        context = context,
        onDismiss = onDismiss,
        viewModel = viewModel,
        aiChatRoomType = aiChatRoomType,
        onLaunchImagePicker = {
            photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        },
        onLaunchImageEditor = { sourceUri ->
            imageEditorActivityLauncher.launch(sourceUri)
        }
    )
}

/**
 * Lays out the title, the divider and a body that depends on uiState.workingState, forwarding
 * every action to onAiChatUiAction.
 */
@Composable
private fun InternalScreen(
    uiState: ChipKTwStockAiChatUiState,
    inputTextFieldState: TextFieldState,
    inputImageFilePath: String?,
    aiChatRoomType: AiChatRoomType.ChipK.TwStock,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The close slot does not call onDismiss. It sends CheckIsLeavingInGeneratingStatus to the
        // view model, and the screen itself closes only through the leave dialog's onLeave or the
        // event handler given onDismiss.
        ThreeSlotTitleView(
            leftSlotTypes = listOf(
                AiChatTitleSlotType.LawInfo
            ),
            midSlotType = AiChatTitleSlotType.RoomLabel,
            rightSlotType = AiChatTitleSlotType.CloseButton,
            roomType = aiChatRoomType,
            onShowLawInfo = { onAiChatUiAction(AiChatUiAction.DialogUiAction.ShowLawInformation(true)) },
            onDismiss = { onAiChatUiAction(AiChatUiAction.RoomUiAction.CheckIsLeavingInGeneratingStatus) },
            modifier = Modifier
                .fillMaxWidth()
        )

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ColorFF363636
        )

        // Idle draws nothing under the divider. Loading, Error and Loaded each use weight(1f), so
        // the body fills whatever height the title and divider leave.
        when (val workingState = uiState.workingState) {
            WorkingState.Idle -> {}
            WorkingState.Loading -> {
                AiChatRoomLoadingView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
            }

            is WorkingState.Error -> {
                AiChatRoomErrorView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
            }

            WorkingState.Loaded -> {
                AiChatLoadedView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    conversationItemList = uiState.conversationState.conversationItemList,
                    entireConversationWorkingState = uiState.conversationState.conversationWorkingState,
                    entireRenderStatus = uiState.conversationState.entireRenderStatus,
                    inputTextFieldState = inputTextFieldState,
                    inputImageFilePath = inputImageFilePath,
                    permissionType = uiState.chatRoomState.permissionType,
                    historyMessageState = uiState.historyMessageState,
                    currentTeachBubble = uiState.dialogState.currentTeachBubble,
                    onAiChatUiAction = onAiChatUiAction
                )
            }
        }
    }
}

/**
 * Shows the conversation and the input area, overlays the current teach bubble, and reports
 * ChatRoomViewed when the first conversation item finishes.
 */
@Composable
private fun AiChatLoadedView(
    conversationItemList: List<AiChatConversationItem>,
    entireConversationWorkingState: AiChatConversationState.ConversationWorkingState,
    entireRenderStatus: RenderStatus,
    inputTextFieldState: TextFieldState,
    inputImageFilePath: String?,
    permissionType: AiChatPermissionType,
    historyMessageState: HistoryMessageState,
    currentTeachBubble: AiChatTeachBubbleType?,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The first list item is the one whose completion is tracked. Both values are read on every
    // recomposition, so the effect below sees the latest item.
    val firstConversation = conversationItemList.firstOrNull()
    val firstConversationMsgState = firstConversation?.messageWorkingState
    // Log the room view once the newest conversation has finished generating
    LaunchedEffect(firstConversationMsgState) {
        if (firstConversation != null &&
            firstConversation.messageWorkingState == MessageWorkingState.Completed &&
            firstConversation.conversationItemSource == AiChatConversationItem.ConversationItemSource.New
        ) {
            onAiChatUiAction.invoke(AiChatUiAction.LogEventAction.ChatRoomViewed)
        }
    }
    // TeachBubbleOverlay is declared after AiChatRoomView, so the bubble draws above the room view
    // and covers the full area to place itself.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        AiChatRoomView(
            conversationItemList = conversationItemList,
            entireConversationWorkingState = entireConversationWorkingState,
            entireRenderStatus = entireRenderStatus,
            inputTextFieldState = inputTextFieldState,
            inputImageFilePath = inputImageFilePath,
            permissionType = permissionType,
            historyMessageState = historyMessageState,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier.fillMaxSize()
        )
        TeachBubbleOverlay(
            currentTeachBubble = currentTeachBubble,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Draws the tutorial bubble picked by dialogState. When there is no config for the current type,
 * nothing is composed.
 */
@Composable
private fun TeachBubbleOverlay(
    currentTeachBubble: AiChatTeachBubbleType?,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The config is null both when no bubble is active and when the type has no layout below. In
    // either case the function returns before composing anything.
    val config = currentTeachBubble.toTeachBubbleConfig() ?: return
    AiChatCommonTeachBubble(
        config = config,
        onClick = { onAiChatUiAction(AiChatUiAction.TeachBubbleUiAction.CloseTeachBubble) },
        modifier = modifier
    )
}

@Composable
private fun AiChatTeachBubbleType?.toTeachBubbleConfig(): AiChatTeachBubbleConfig? {
    return when (this) {
        is AiChatTeachBubbleType.ChatRoom.HistoryPullUpTeach -> AiChatTeachBubbleConfig(
            title = null,
            content = stringResource(R.string.public_feature_feature_ai_chat_teach_bubble_history_content),
            trianglePosition = AiChatTeachBubbleConfig.TrianglePosition.Top.Center,
            paddingValues = PaddingValues(top = HISTORY_BUBBLE_TOP_PADDING),
            alignment = Alignment.TopCenter
        )

        is AiChatTeachBubbleType.ChatRoom.KeyboardTeach -> AiChatTeachBubbleConfig(
            title = stringResource(R.string.public_feature_feature_ai_chat_teach_bubble_keyboard_title),
            content = stringResource(R.string.public_feature_feature_ai_chat_teach_bubble_keyboard_content),
            trianglePosition = AiChatTeachBubbleConfig.TrianglePosition.Bottom.Center,
            paddingValues = PaddingValues(bottom = KEYBOARD_BUBBLE_BOTTOM_PADDING),
            alignment = Alignment.BottomCenter
        )

        else -> null
    }
}

/**
 * Keyed on Unit, the effect starts once per entry into composition. Its lambdas keep the callbacks
 * and context from that first composition, even if later recompositions pass new ones.
 */
@Composable
private fun HandleEvent(
    context: Context,
    onDismiss: () -> Unit,
    viewModel: ChipKTwStockAiChatViewModel,
    aiChatRoomType: AiChatRoomType.ChipK.TwStock,
    onLaunchImagePicker: () -> Unit,
    onLaunchImageEditor: (sourceUri: String) -> Unit
) {
    LaunchedEffect(Unit) {
        // collectLatest cancels handling of an event that is still suspended when the next event
        // arrives. A new handler is built for each event, so it keeps no state between events.
        viewModel.uiEvent.collectLatest { uiEvent ->
            ChipKTwStockAiChatUiEventHandler(
                onDismiss = onDismiss,
                onLaunchImagePicker = onLaunchImagePicker,
                onLaunchImageEditor = onLaunchImageEditor,
                context = context,
                viewModel = viewModel,
                aiChatRoomType = aiChatRoomType
            ).handle(uiEvent)
        }
    }
}

/**
 * Maps a UI action to the view model request it stands for, copying its payload such as
 * conversationId, question or stock. SubmitMessage carries none of the action's fields, and
 * LaunchInProductPurchase becomes LaunchCivilianPurchase. Some log actions also map to
 * Complete…Log requests, so they are both logged here and passed to the view model. Anything else,
 * such as ChatRoomViewed, gives null, and the screen's callback then stops after logging.
 */
private fun AiChatUiAction.toRequest(): ChipKTwStockAiChatUiRequest? = when (this) {
    is MessageUiAction.RetryMessage -> ChipKTwStockAiChatUiRequest.RetryMessage(this.conversationId)
    is MessageUiAction.ClickExtendQuestion -> ChipKTwStockAiChatUiRequest.ClickExtendQuestion(question)
    is MessageUiAction.ClickedSimilarStock -> ChipKTwStockAiChatUiRequest.ClickedSimilarStock(
        similarStock
    )

    is MessageUiAction.ClickedClickableStock -> ChipKTwStockAiChatUiRequest.ClickedClickableStock(
        clickableStock
    )

    MessageUiAction.LaunchInProductPurchase -> ChipKTwStockAiChatUiRequest.LaunchCivilianPurchase
    is ExtraTopicUiAction.ClickMoreQuestion -> ChipKTwStockAiChatUiRequest.ClickMoreQuestion(question)
    is ExtraTopicUiAction.ClickChangeOtherQuestions -> ChipKTwStockAiChatUiRequest.ClickChangeOtherQuestions(conversationId = conversationId)
    is KeyboardUiAction.SubmitMessage -> ChipKTwStockAiChatUiRequest.SubmitMessage
    KeyboardUiAction.CancelGenerating -> ChipKTwStockAiChatUiRequest.CancelGenerating
    KeyboardUiAction.ClickImageEntry -> ChipKTwStockAiChatUiRequest.ClickImageEntry
    KeyboardUiAction.ClickInputImage -> ChipKTwStockAiChatUiRequest.ClickInputImage
    KeyboardUiAction.RemoveInputImage -> ChipKTwStockAiChatUiRequest.RemoveInputImage
    is RoomUiAction.CompleteRendering -> ChipKTwStockAiChatUiRequest.CompleteRendering(
        conversationId = conversationId
    )

    RoomUiAction.CheckIsLeavingInGeneratingStatus -> ChipKTwStockAiChatUiRequest.CheckIsLeavingInGeneratingStatus
    is DialogUiAction.ShowLawInformation -> ChipKTwStockAiChatUiRequest.ShowLawInformation(isVisible = isVisible)
    is DialogUiAction.ShowImagePreview -> ChipKTwStockAiChatUiRequest.ShowImagePreview(imageUrl = imageUrl)
    HistoryUiAction.PullHistoryMessages -> ChipKTwStockAiChatUiRequest.PullHistoryMessages
    TeachBubbleUiAction.CloseTeachBubble -> ChipKTwStockAiChatUiRequest.CloseTeachBubble
    is LogEventAction.TriggerLimitMessageViewed -> ChipKTwStockAiChatUiRequest.CompleteTriggerLimitMessageLog(
        conversationItem = conversationItem
    )

    is LogEventAction.GroupStockFocalPointSummaryShowed -> ChipKTwStockAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog(
        conversationId = conversationId
    )

    is LogEventAction.InventoryHoldingsSuggestionViewed -> ChipKTwStockAiChatUiRequest.CompleteInventoryHoldingsSuggestionViewedLog(
        this.conversationId,
        this.permissionType
    )

    is LogEventAction.InventoryCivilianStockTrendAlertDetailViewed -> ChipKTwStockAiChatUiRequest.CompleteInventoryCivilianStockTrendAlertDetailViewedLog(
        this.conversationId
    )

    else -> null
}

/**
 * Sends analytics for an action and changes no state. stockId and permissionType come from the
 * screen, not from the action, except in the InventoryHoldingsSuggestionViewed branch. Actions not
 * listed log nothing.
 */
private fun AiChatUiAction.logEvents(
    stockId: String,
    permissionType: AiChatPermissionType,
    eventLogParam: AiChatEventLogParam
) {
    when (this) {
        is DialogUiAction.ShowLawInformation -> {
            // Only opening the law dialog is logged. The close path sends false and records
            // nothing.
            if (isVisible) {
                analyticsAdapter.logAiChatTwStockLawInformationClicked()
            }
        }

        is ExtraTopicUiAction.ClickChangeOtherQuestions -> {
            analyticsAdapter.logAiChatTwStockChangeMoreTopicQuestionClicked()
        }

        is ExtraTopicUiAction.ClickMoreQuestion -> {
            // Only QuickInsight questions are logged here. The id picks an optional main-topic
            // event, and the parent topic event is sent in every case. For example, id 18 logs
            // "StkRealtime_AIGuideMKTInsight_clicked" and then parent topicId "18", while an id
            // not in the six constants logs only the parent event.
            when (val q = this.question) {
                is AiChatQuestion.QuickInsight -> {
                    val mainTopic =
                        when (q.questionKey.id) {
                            MAIN_TOPIC_MARKET_INTERPRETATION -> "StkRealtime_AIGuideMKTInsight_clicked"
                            MAIN_TOPIC_MARKET_PERSPECTIVE -> "StkRealtime_AIGuideMKTViews_clicked"
                            MAIN_TOPIC_BULL_BEAR_KEY_POINT -> "StkRealtime_AIGuideLSInsight_clicked"
                            MAIN_TOPIC_OPERATION_SUGGESTIONS -> "StkRealtime_AIGuideTradeTips_clicked"
                            MAIN_TOPIC_PRICE_EVALUATION -> "StkRealtime_AIGuideValue_clicked"
                            MAIN_TOPIC_COMPANY_INTRO -> "StkRealtime_AIGuideCompanyIntro_clicked"
                            else -> null
                        }
                    if (mainTopic != null) {
                        analyticsAdapter.logAiChatTwStockMainTopicClicked(type = mainTopic)
                    }
                    analyticsAdapter.logAiChatTwStockTopicClicked(
                        topicType = "parent",
                        topicId = q.questionKey.id.toString()
                    )
                }

                else -> Unit
            }
        }

        is MessageUiAction.ClickExtendQuestion -> {
            // AgentGenerated questions have no id to report, so they log topic type "other" with
            // an empty id plus the extend-topic event. QuickInsight follow-ups log as "child" with
            // their key id.
            when (val q = this.question) {
                is AiChatQuestion.AgentGenerated -> {
                    analyticsAdapter.logAiChatTwStockTopicClicked(
                        topicType = "other",
                        topicId = ""
                    )
                    analyticsAdapter.logAiChatTwStockAiAgentExtendTopicClicked()
                }

                is AiChatQuestion.QuickInsight -> {
                    analyticsAdapter.logAiChatTwStockTopicClicked(
                        topicType = "child",
                        topicId = q.questionKey.id.toString()
                    )
                }
            }
        }

        is MessageUiAction.ClickedSimilarStock -> {
            analyticsAdapter.logAiChatTwStockSimilarStocksClicked()
        }

        is LogEventAction.ChatRoomViewed -> {
            analyticsAdapter.logAiChatTwStockChatRoomViewed(
                stockId = stockId,
                iconType = eventLogParam.iconType
            )
        }

        is LogEventAction.TriggerLimitMessageViewed -> {
            // The limit message event depends on the screen's current permission type, read from
            // uiState when the action fired.
            when (permissionType) {
                AiChatPermissionType.Civilian -> analyticsAdapter.logAiChatTwStockCivilianTriggerLimitMessageViewed()
                AiChatPermissionType.Vip -> analyticsAdapter.logAiChatTwStockVipTriggerLimitMessageViewed()
            }
        }

        is KeyboardUiAction.SubmitMessage -> {
            analyticsAdapter.logAiChatTwStockSubmitCustomMessage(hasImage = hasImage)
        }

        is KeyboardUiAction.ClickImageEntry -> analyticsAdapter.logAiChatTwStockImageEntryClicked()

        is HistoryUiAction.PullHistoryMessages -> analyticsAdapter.logAiChatTwStockPullUpHistoryMessage()

        is LogEventAction.GroupStockFocalPointSummaryShowed -> {
            analyticsAdapter.logAiChatInventoryFocalPointSummaryShowed()
        }

        is LogEventAction.InventoryHoldingsSuggestionViewed -> {
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionGetSuggestionsSuccessViewed(
                type = with(AiChatPermissionType) { this@logEvents.permissionType.toInventoryLogType() }
            )
        }

        is LogEventAction.InventoryCivilianStockTrendAlertDetailViewed -> {
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailViewed()
        }

        // An upgrade click is log-only: toRequest returns null for it, so no request reaches the
        // view model.
        LogEventAction.InventoryCivilianStockTrendAlertDetailUpgradeClicked -> {
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailClicked()
        }

        else -> Unit
    }
}

// region Constants
private const val MAIN_TOPIC_MARKET_INTERPRETATION: Int = 18
/**
 * Question key ids that logEvents treats as main topics. Each one is compared with questionKey.id
 * of a QuickInsight question to choose the event name, and an id missing from this list still gets
 * the parent topic event.
 */
private const val MAIN_TOPIC_MARKET_PERSPECTIVE: Int = 29
private const val MAIN_TOPIC_BULL_BEAR_KEY_POINT: Int = 21
private const val MAIN_TOPIC_OPERATION_SUGGESTIONS: Int = 22
private const val MAIN_TOPIC_PRICE_EVALUATION: Int = 24
private const val MAIN_TOPIC_COMPANY_INTRO: Int = 25

// endregion
