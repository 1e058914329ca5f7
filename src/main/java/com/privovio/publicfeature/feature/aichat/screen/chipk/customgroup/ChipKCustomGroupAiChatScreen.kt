/*
 * Shows the chat room for one custom stock group: a title bar, a group picker, and a chat area
 * that switches between error, loading, content and empty views. State flows down from the view
 * model, which is created with the room's customGroupId. Every user action goes back up through
 * one path: it is logged for analytics first, then mapped to a request for the view model, and
 * dropped if it has no mapping. Dialog visibility lives in the view model's dialog state, so each
 * dialog is opened and closed only through requests. One-shot events, such as opening the image
 * picker, are collected in HandleEvent and run through launchers created here.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupAiAgentExtendTopicClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupCivilianTriggerLimitMessageViewed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupChatRoomViewed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupClickStockSummary
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupCloseMaterialInformation
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupFocalPointSummaryClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupFocalPointSummaryShowed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupImageEntryClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupPullUpHistoryMessage
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupSubmitCustomMessage
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupVipTriggerLimitMessageViewed
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiRequest
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiState
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.dropdown.ChipKCustomGroupDropDownView
import com.privovio.publicfeature.feature.aichat.screen.data.AiChatEventLogParam
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.contract.AiChatImageEditorActivityContract
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomErrorView
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomLoadingView
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomView
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatBottomBarState
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatRoomOverlayType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.dialog.imagepreview.AiChatImagePreviewDialog
import com.privovio.publicfeature.feature.aichat.view.dialog.law.AiChatLawDialog
import com.privovio.publicfeature.feature.aichat.view.dialog.leave.AiChatLeaveWhileGeneratingDialog
import com.privovio.publicfeature.feature.aichat.view.title.ThreeSlotTitleView
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * ChipK 自訂群組 AI ChatRoomScreen
 */
@Composable
fun ChipKCustomGroupAiChatScreen(
    aiChatRoomType: AiChatRoomType.ChipK.CustomGroup,
    onDismiss: () -> Unit,
    eventLogParam: AiChatEventLogParam,
    modifier: Modifier = Modifier,
    viewModel: ChipKCustomGroupAiChatViewModel = koinViewModel(parameters = {
        parametersOf(aiChatRoomType.customGroupId)
    })
) {
    // Captured here so HandleEvent can pass it to the event handler, which runs outside
    // composition.
    val context = LocalContext.current
    // Both flows are collected only while the lifecycle is at least STARTED, so the screen shows
    // the last value it received while in the background.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Image paths are held in a separate flow from uiState, and the result is passed down beside
    // the main state.
    val inputImageFilePathState = viewModel.inputImageFilePathState.collectAsStateWithLifecycle()

    // Declared before the picker launcher because the picker's result callback launches it. A null
    // result, meaning the editor was closed without a result, sends no request.
    val editImageLauncher =
        rememberLauncherForActivityResult(AiChatImageEditorActivityContract()) { uri ->
            uri?.let {
                // Only the edited image reaches the view model. The raw picked image never does.
                viewModel.handleUiRequest(
                    request = ChipKCustomGroupAiChatUiRequest.ImageEdited(it)
                )
            }
        }

    // The picker result feeds straight into the editor, giving the chain picker, editor,
    // ImageEdited request. Cancelling the picker returns null and stops the chain.
    val pickedImageLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                // The content URI is sent to the editor as a string because the editor contract
                // takes a path string.
                editImageLauncher.launch(uri.toString())
            }
        }

    // Dialogs are declared after InternalScreen inside this Box, so they draw on top of it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Gets plain values (uiState.value and the path value), so reading them here makes this
        // whole block recompose when either flow emits.
        InternalScreen(
            modifier = Modifier.fillMaxSize(),
            state = uiState.value,
            inputTextFieldState = viewModel.inputTextFieldState,
            inputImageFilePath = inputImageFilePathState.value,
            aiChatRoomType = aiChatRoomType,
            eventLogParam = eventLogParam,
            onAiChatUiAction = { action ->
                action.logEvents(
                    permissionType = uiState.value.chatRoomState.permissionType,
                    eventLogParam = eventLogParam
                )
                action.toRequest()?.let {
                    // Actions for which toRequest returns null, such as ChatRoomViewed, stop here
                    // after logging.
                    viewModel.handleUiRequest(request = it)
                }
            },
            onSwitchDropDownExpanded = { isExpanded ->
                viewModel.handleUiRequest(
                    request = ChipKCustomGroupAiChatUiRequest.SwitchDropDownExpanded(
                        expanded = isExpanded
                    )
                )
            },
            onSelectCustomGroup = { item ->
                viewModel.handleUiRequest(
                    request = ChipKCustomGroupAiChatUiRequest.SelectCustomGroup(
                        item = item
                    )
                )
            }
        )

        /**
         * Dialog
         */
        AiChatLawDialog(
            showDialog = uiState.value.dialogState.isShowingLawInfoDialog,
            onDismiss = {
                viewModel.handleUiRequest(
                    request = ChipKCustomGroupAiChatUiRequest.ShowLawInformation(
                        isVisible = false
                    )
                )
            }
        )

        // Choosing to wait sends a request that hides the dialog. Choosing to leave calls
        // onDismiss directly, with no request to the view model.
        AiChatLeaveWhileGeneratingDialog(
            showDialog = uiState.value.dialogState.isShowLeaveWhileGeneratingDialog,
            onWait = {
                viewModel.handleUiRequest(
                    request = ChipKCustomGroupAiChatUiRequest.DismissLeaveWhileGeneratingDialog
                )
            },
            onLeave = onDismiss
        )

        // A null URL means no preview. Closing the preview sends ShowImagePreview with null, which
        // is what hides it.
        uiState.value.dialogState.imagePreviewUrl?.let { url ->
            AiChatImagePreviewDialog(
                imageUrl = url,
                onClose = {
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.ShowImagePreview(
                            imageUrl = null
                        )
                    )
                }
            )
        }
    }

    /**
     * 處理Jetpack Compose事件
     */
    HandleEvent(
        context = context,
        onDismiss = onDismiss,
        aiChatRoomType = aiChatRoomType,
        viewModel = viewModel,
        onLaunchImagePicker = {
            pickedImageLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        },
        onLaunchImageEditor = { path ->
            editImageLauncher.launch(path)
        }
    )
}

/**
 * Lays out the room as a column: the title bar, the group picker row, a divider, then the chat
 * area, which takes all the remaining height. It keeps no state of its own; every callback goes
 * back to the caller.
 */
@Composable
private fun InternalScreen(
    state: ChipKCustomGroupAiChatUiState,
    inputTextFieldState: TextFieldState,
    inputImageFilePath: String?,
    aiChatRoomType: AiChatRoomType.ChipK.CustomGroup,
    eventLogParam: AiChatEventLogParam,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    onSwitchDropDownExpanded: (isExpand: Boolean) -> Unit,
    onSelectCustomGroup: (selectedItem: CustomGroupItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The chat area's Box uses weight(1f), so it fills whatever height the title, picker row and
    // divider leave.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /**
         * Top bar
         */
        val titleTypes = listOf(
            AiChatTitleSlotType.LawInfo,
            AiChatTitleSlotType.MaterialInfoNoticeSwitch(
                isShow = state.isShowImportantInfoSwitch
            )
        )
        // The close button does not dismiss the screen. It sends CheckIsLeavingInGeneratingStatus
        // so the view model can show the leave-while-generating dialog first.
        ThreeSlotTitleView(
            modifier = Modifier.fillMaxWidth(),
            leftSlotTypes = titleTypes,
            midSlotType = AiChatTitleSlotType.RoomLabel,
            rightSlotType = AiChatTitleSlotType.CloseButton,
            roomType = aiChatRoomType,
            onShowLawInfo = {
                onAiChatUiAction(
                    AiChatUiAction.DialogUiAction.ShowLawInformation(
                        isVisible = true
                    )
                )
            },
            onDismiss = {
                onAiChatUiAction.invoke(AiChatUiAction.RoomUiAction.CheckIsLeavingInGeneratingStatus)
            },
            onSwitchMaterialInfoNotice = {
                onAiChatUiAction.invoke(
                    AiChatUiAction.TitleUiAction.SwitchMaterialInfoNotice(
                        visible = !state.isShowImportantInfoSwitch
                    )
                )
            }
        )

        /**
         * DropDown Row
         */
        DropDownRow(
            modifier = Modifier.fillMaxWidth(),
            selectedItem = state.selectedItem,
            customGroupItems = state.customGroupItems,
            isDropDownMenuExpanded = state.isDropDownMenuExpanded,
            onSwitchDropDownExpanded = onSwitchDropDownExpanded,
            onSelectCustomGroup = onSelectCustomGroup
        )

        // A thin line that separates the picker row from the chat area.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ColorFF363636
        )

        /**
         * ChatRoom
         */
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f),
            contentAlignment = Alignment.TopStart
        ) {
            /**
             * ChatRoom
             */
            when (state.workingState) {
                is WorkingState.Error -> {
                    // Error and Loading both fill the chat area. They stay below the title and
                    // picker, which remain usable.
                    AiChatRoomErrorView(modifier = Modifier.fillMaxSize())
                }

                is WorkingState.Idle -> {
                    // Idle draws nothing, so only the dim scrim, if the picker is open, can appear
                    // here.
                    Unit
                }

                is WorkingState.Loading -> {
                    // Shown while the room state is loading. It replaces the chat content until
                    // the state becomes Loaded.
                    AiChatRoomLoadingView(modifier = Modifier.fillMaxSize())
                }

                is WorkingState.Loaded -> {
                    // Keyed on Unit, this runs once each time the Loaded branch enters
                    // composition. If the state goes Loaded, Loading, Loaded again, the viewed
                    // event is logged again.
                    LaunchedEffect(key1 = Unit) {
                        // Goes through the normal action path, so it is only logged; toRequest
                        // maps ChatRoomViewed to null.
                        onAiChatUiAction(AiChatUiAction.LogEventAction.ChatRoomViewed)
                    }
                    // Even when loading succeeds, a user with no custom groups gets the empty
                    // message instead of the chat.
                    if (state.hasCustomGroups) {
                        // This screen always passes no overlay and a default bottom bar state.
                        // Everything else comes from the view model's conversation, chat room and
                        // history state.
                        AiChatRoomView(
                            conversationItemList = state.conversationState.conversationItemList,
                            entireConversationWorkingState = state.conversationState.conversationWorkingState,
                            entireRenderStatus = state.conversationState.entireRenderStatus,
                            inputTextFieldState = inputTextFieldState,
                            inputImageFilePath = inputImageFilePath,
                            permissionType = state.chatRoomState.permissionType,
                            historyMessageState = state.historyMessageState,
                            onAiChatUiAction = onAiChatUiAction,
                            modifier = Modifier.fillMaxSize(),
                            overlayType = AiChatRoomOverlayType.None,
                            bottomBarState = AiChatBottomBarState()
                        )
                    } else {
                        // Shown when loading finished but there is no group to chat about.
                        EmptyView(modifier = Modifier.fillMaxSize())
                    }
                }
            }

            /**
             * Drop down dim
             */
            if (state.isDropDownMenuExpanded) {
                // Declared after the chat content inside the same Box, so it draws over that
                // content while the picker's menu is open.
                DropDownDimScrim()
            }
        }
    }
}

/**
 * An extension on BoxScope because matchParentSize only exists there. The scrim sizes itself to
 * the chat area Box alone, leaving the title and picker row undimmed.
 */
@Composable
private fun BoxScope.DropDownDimScrim() {
    // Black at 50% alpha over the chat area. It takes no clicks itself.
    Box(
        modifier = Modifier
            .matchParentSize()
            .background(color = ColorFF000000.copy(alpha = 0.5f))
    )
}

/**
 * A fixed 70dp row with a one-line label on the left; the group picker takes the rest of the
 * width. Expanding the menu and selecting a group are passed back to the caller unchanged.
 */
@Composable
private fun DropDownRow(
    selectedItem: CustomGroupItem?,
    customGroupItems: List<CustomGroupItem>,
    isDropDownMenuExpanded: Boolean,
    onSwitchDropDownExpanded: (isExpand: Boolean) -> Unit,
    onSelectCustomGroup: (selectedItem: CustomGroupItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 70dp height includes the 10dp vertical padding, which leaves 50dp for the label and the
    // picker.
    Row(
        modifier = modifier
            .height(70.dp)
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // To keep the label on one line, its font shrinks from 14 to 10 text units in steps of 1.
        // For example, it tries 14, then 13, and so on until the text fits.
        BasicText(
            text = stringResource(R.string.public_feature_feature_ai_chat_custom_group_drop_down_leading_text),
            style = TextStyle(
                color = ColorFFFFFFFF,
                fontSize = 14.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 10.textDp,
                maxFontSize = 14.textDp,
                stepSize = 1.textDp
            )
        )

        // weight(1f) gives the picker all the width left after the label and the 10dp spacing.
        // fillMaxSize then makes it fill that slot's full height.
        ChipKCustomGroupDropDownView(
            modifier = Modifier
                .weight(weight = 1f)
                .fillMaxSize(),
            selectedItem = selectedItem,
            items = customGroupItems,
            expanded = isDropDownMenuExpanded,
            onExpandedChange = onSwitchDropDownExpanded,
            onSelectedItem = onSelectCustomGroup
        )
    }
}

/**
 * Centers one message in the chat area. It is used only when the room has loaded but has no custom
 * groups.
 */
@Composable
private fun EmptyView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Styled the same way as the rest of the white text on this dark screen, at 14 text units.
        Text(
            text = stringResource(R.string.public_feature_feature_ai_chat_custom_group_empty_text),
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            lineHeight = 1.5.em
        )
    }
}

/**
 * Collects the view model's one-shot UI events and hands each one to handleCustomGroupUiEvent,
 * along with the navigation and launcher callbacks built by the caller.
 */
@Composable
private fun HandleEvent(
    context: Context,
    onDismiss: () -> Unit,
    aiChatRoomType: AiChatRoomType.ChipK.CustomGroup,
    viewModel: ChipKCustomGroupAiChatViewModel,
    onLaunchImagePicker: () -> Unit,
    onLaunchImageEditor: (path: String) -> Unit
) {
    // Keyed on Unit, so the collector starts once and keeps the callbacks and context from the
    // first composition, even if the caller passes new ones later.
    LaunchedEffect(key1 = Unit) {
        // collectLatest cancels handling of one event if another arrives while the first is still
        // suspended.
        viewModel.uiEvent.collectLatest { event ->
            handleCustomGroupUiEvent(
                event = event,
                onDismiss = onDismiss,
                onLaunchImagePicker = onLaunchImagePicker,
                onLaunchImageEditor = onLaunchImageEditor,
                context = context,
                viewModel = viewModel,
                aiChatRoomType = aiChatRoomType
            )
        }
    }
}

/**
 * [AiChatUiAction] -> [ChipKCustomGroupAiChatUiRequest]
 */
private fun AiChatUiAction.toRequest(): ChipKCustomGroupAiChatUiRequest? =
    when (this) {
        is AiChatUiAction.MessageUiAction.RetryMessage -> {
            // Each branch copies the action's payload into the request of the same meaning. Only
            // the actions listed here reach the view model.
            ChipKCustomGroupAiChatUiRequest.RetryMessage(
                conversationId = conversationId
            )
        }

        is AiChatUiAction.MessageUiAction.ClickExtendQuestion -> {
            ChipKCustomGroupAiChatUiRequest.ClickExtendQuestion(
                question = question
            )
        }

        is AiChatUiAction.MessageUiAction.ClickedSimilarStock -> {
            ChipKCustomGroupAiChatUiRequest.ClickedSimilarStock(
                similarStock = similarStock
            )
        }

        is AiChatUiAction.MessageUiAction.ClickedClickableStock -> {
            ChipKCustomGroupAiChatUiRequest.ClickedClickableStock(
                clickableStock = clickableStock
            )
        }

        is AiChatUiAction.MessageUiAction.ClickedStockDailySummary -> {
            ChipKCustomGroupAiChatUiRequest.ClickedStockDailySummary(
                stockDailySummary = stockDailySummary
            )
        }

        is AiChatUiAction.MessageUiAction.ClickedStockFocalPointSummary -> {
            ChipKCustomGroupAiChatUiRequest.ClickedStockFocalPointSummary(
                stockFocalPointSummary = stockFocalPointSummary
            )
        }

        is AiChatUiAction.MessageUiAction.ChangedStockFocalPointSummaryShowStatus -> {
            ChipKCustomGroupAiChatUiRequest.ChangedStockFocalPointSummaryShowStatus(
                conversationId = conversationId
            )
        }

        // The in-product purchase action is mapped to the Civilian purchase request.
        AiChatUiAction.MessageUiAction.LaunchInProductPurchase -> {
            ChipKCustomGroupAiChatUiRequest.LaunchCivilianPurchase
        }

        // Tapping the image entry only sends a request. The picker opens later, if the view model
        // sends back an event that HandleEvent turns into onLaunchImagePicker.
        AiChatUiAction.KeyboardUiAction.ClickImageEntry -> {
            ChipKCustomGroupAiChatUiRequest.ClickImageEntry
        }

        is AiChatUiAction.KeyboardUiAction.SubmitMessage -> {
            // The request carries no data; the action's hasImage flag is used only by logEvents.
            ChipKCustomGroupAiChatUiRequest.SubmitMessage
        }

        AiChatUiAction.KeyboardUiAction.CancelGenerating -> {
            ChipKCustomGroupAiChatUiRequest.CancelGenerating
        }

        AiChatUiAction.KeyboardUiAction.ClickInputImage -> {
            ChipKCustomGroupAiChatUiRequest.ClickInputImage
        }

        AiChatUiAction.KeyboardUiAction.RemoveInputImage -> {
            ChipKCustomGroupAiChatUiRequest.RemoveInputImage
        }

        // Pulling history both logs the pull and asks the view model for older messages.
        AiChatUiAction.HistoryUiAction.PullHistoryMessages -> {
            ChipKCustomGroupAiChatUiRequest.PullHistoryMessages
        }

        // Only the title bar's close button sends this, through the action path.
        AiChatUiAction.RoomUiAction.CheckIsLeavingInGeneratingStatus -> {
            ChipKCustomGroupAiChatUiRequest.CheckIsLeavingInGeneratingStatus
        }

        is AiChatUiAction.DialogUiAction.ShowLawInformation -> {
            // Opening the law dialog comes from the title bar through this mapping. Closing it is
            // sent directly from the dialog's onDismiss.
            ChipKCustomGroupAiChatUiRequest.ShowLawInformation(
                isVisible = isVisible
            )
        }

        is AiChatUiAction.DialogUiAction.ShowImagePreview -> {
            // The URL goes straight into the request. A null here clears the preview.
            ChipKCustomGroupAiChatUiRequest.ShowImagePreview(
                imageUrl = imageUrl
            )
        }

        is AiChatUiAction.TitleUiAction.SwitchMaterialInfoNotice -> {
            // The title bar sets visible to the opposite of the current state. So if
            // isShowImportantInfoSwitch is true, this request carries false.
            ChipKCustomGroupAiChatUiRequest.SwitchMaterialInfoNotice(
                visible = visible
            )
        }

        is AiChatUiAction.RoomUiAction.CompleteRendering -> {
            // Tells the view model which conversation has finished rendering.
            ChipKCustomGroupAiChatUiRequest.CompleteRendering(
                conversationId = conversationId
            )
        }

        is AiChatUiAction.LogEventAction.GroupStockFocalPointSummaryShowed -> {
            // Both this and the next action are logged in logEvents, and they also send a request.
            // This lets the view model record that the log was done for that conversation or item.
            ChipKCustomGroupAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog(
                conversationId = conversationId
            )
        }

        is AiChatUiAction.LogEventAction.TriggerLimitMessageViewed -> {
            // Carries the full conversation item rather than just an identifier.
            ChipKCustomGroupAiChatUiRequest.CompleteTriggerLimitMessageLog(
                conversationItem = conversationItem
            )
        }

        else -> null
    }

/**
 * Sends the analytics event that matches an action, using the caller's permission type and log
 * parameters. Actions not listed here log nothing. It runs before toRequest, so the permission
 * type it reads is the one from before the view model handles the request.
 */
private fun AiChatUiAction.logEvents(
    permissionType: AiChatPermissionType,
    eventLogParam: AiChatEventLogParam
) {
    // Only logging happens here; whether a request is also sent is decided separately in
    // toRequest.
    when (this) {
        /**
         * 點擊X關閉發訊息注意事項按鈕
         */
        is AiChatUiAction.TitleUiAction.SwitchMaterialInfoNotice -> {
            // Only closing is logged. With the notice showing, the title bar sends visible =
            // false, and that one event is recorded. Turning the notice on logs nothing.
            if (!visible) {
                analyticsAdapter.logAiChatCustomGroupCloseMaterialInformation()
            }
        }

        /**
         * 當使用者點擊股票摘要
         */
        is AiChatUiAction.MessageUiAction.ClickedStockDailySummary -> {
            analyticsAdapter.logAiChatCustomGroupClickStockSummary()
        }

        /**
         * 當使用者點擊聚焦訊號的點擊解讀
         */
        is AiChatUiAction.MessageUiAction.ClickedStockFocalPointSummary -> {
            // toCustomGroupLogType is an extension declared inside
            // StockFocalPointSummary.SignalType. with() brings it into scope so the summary's
            // signal type can be converted to the value this log expects.
            analyticsAdapter.logAiChatCustomGroupFocalPointSummaryClicked(
                type = with(StockFocalPointSummary.SignalType) { stockFocalPointSummary.signalType.toCustomGroupLogType() }
            )
        }

        /**
         * 當使用者點擊延伸討論
         */
        is AiChatUiAction.MessageUiAction.ClickExtendQuestion -> {
            analyticsAdapter.logAiChatCustomGroupAiAgentExtendTopicClicked()
        }

        /**
         * 當使用者提交訊息
         */
        is AiChatUiAction.KeyboardUiAction.SubmitMessage -> {
            // Records whether the submitted message came with an image.
            analyticsAdapter.logAiChatCustomGroupSubmitCustomMessage(
                hasImage = hasImage
            )
        }

        /**
         * 當使用者點擊圖片
         */
        AiChatUiAction.KeyboardUiAction.ClickImageEntry -> {
            analyticsAdapter.logAiChatCustomGroupImageEntryClicked()
        }

        /**
         * 當向上滑動瀏覽歷史訊息
         */
        AiChatUiAction.HistoryUiAction.PullHistoryMessages -> {
            analyticsAdapter.logAiChatCustomGroupPullUpHistoryMessage()
        }

        /**
         * 當輸入上限提示出現
         */
        is AiChatUiAction.LogEventAction.TriggerLimitMessageViewed -> {
            // Uses the caller's permission type to choose which log to send, one for Civilian
            // users and one for Vip users.
            when (permissionType) {
                AiChatPermissionType.Civilian -> {
                    analyticsAdapter.logAiChatCustomGroupCivilianTriggerLimitMessageViewed()
                }

                AiChatPermissionType.Vip -> {
                    analyticsAdapter.logAiChatCustomGroupVipTriggerLimitMessageViewed()
                }
            }
        }

        /**
         *  ChatRoom的圖標顯示
         */
        AiChatUiAction.LogEventAction.ChatRoomViewed -> {
            // Logs with the icon type from the screen's eventLogParam, not from the UI state.
            analyticsAdapter.logAiChatCustomGroupChatRoomViewed(eventLogParam.iconType)
        }

        /**
         * 聚焦訊號的投顧解讀曝光
         */
        is AiChatUiAction.LogEventAction.GroupStockFocalPointSummaryShowed -> {
            // Logged here, and toRequest also sends a completion request for the same
            // conversation.
            analyticsAdapter.logAiChatCustomGroupFocalPointSummaryShowed()
        }

        else -> Unit
    }
}
