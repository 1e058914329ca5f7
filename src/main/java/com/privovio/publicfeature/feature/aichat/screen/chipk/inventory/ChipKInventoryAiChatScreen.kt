/*
 * Renders the inventory AI chat screen for a ChipK room and wires it to
 * ChipKInventoryAiChatViewModel. State flows down: the view model's UI state and attached-image
 * path are collected and drawn as a title bar, a content area chosen by the working state, and
 * dialogs driven by dialogState. Every AiChatUiAction raised by child views is first sent to
 * analytics through logEvents, then mapped by toRequest to a ChipKInventoryAiChatUiRequest for
 * handleUiRequest; actions with no mapping are only logged. One-off side effects flow the other
 * way: HandleEvent collects viewModel.uiEvent and passes each event, together with the purchase,
 * import, picker and editor launchers built here, to handleChipKInventoryEvent.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryAiAgentExtendTopicClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryChatRoomViewed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryCivilianTriggerLimitMessageViewed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryClickStockSummary
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryCloseMaterialInformation
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryFocalPointSummaryClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryFocalPointSummaryShowed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailViewed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionExpandStockTradeSuggestionClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionGetSuggestionsButtonReadyShowed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionGetSuggestionsSuccessViewed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionStockTagClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionTrendAlertTableClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryImageEntryClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryPullUpHistoryMessage
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventorySubmitCustomMessage
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryVipTriggerLimitMessageViewed
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.composable.ChipKInventoryAiChatEmptyView
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.ChipKInventoryAiChatUiRequest
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.ChipKInventoryAiChatUiState
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.HoldingsSuggestionsEntryState
import com.privovio.publicfeature.feature.aichat.screen.data.AiChatEventLogParam
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.contract.AiChatImageEditorActivityContract
import com.privovio.publicfeature.feature.aichat.screen.purchase.rememberAiChatPurchaseBridge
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
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

/**
 * 持股 AI chat 頁。
 *
 * 職責範圍：
 * - 承接 host 傳入的 [AiChatEventLogParam]。
 * - 收集 [ChipKInventoryAiChatViewModel.uiState] / [ChipKInventoryAiChatViewModel.inputImageFilePathState]。
 * - 把各種 UI 事件（圖片選擇、編輯、匯入、關閉）接成 Activity result contract。
 * - 轉發畫面行為到 [ChipKInventoryAiChatViewModel.handleUiRequest]。
 * - 消費 [ChipKInventoryAiChatViewModel.uiEvent]，處理不屬於單一 UI State 的副作用。
 */
@Composable
fun ChipKInventoryAiChatScreen(
    aiChatRoomType: AiChatRoomType.ChipK.Inventory,
    onDismiss: () -> Unit,
    eventLogParam: AiChatEventLogParam,
    modifier: Modifier = Modifier,
    viewModel: ChipKInventoryAiChatViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made while the screen is in the background are only seen after it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Collected separately from uiState and passed down to the input bar as the path of the image
    // currently attached to the message being typed.
    val inputImageFilePath by viewModel.inputImageFilePathState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Once a purchase finishes, the bridge reports the resulting permission type, which is
    // forwarded as UpdatePermissionFromPurchase so the view model can refresh
    // Vip/Civilian-dependent UI. The returned handle is what onLaunchPurchase starts.
    val handle = rememberAiChatPurchaseBridge { permissionType ->
        viewModel.handleUiRequest(ChipKInventoryAiChatUiRequest.UpdatePermissionFromPurchase(permissionType))
    }
    // Declared before the picker launcher because the picker's result callback launches this
    // editor. A null result means no edited image came back, and the view model is not told
    // anything.
    val editImageLauncher = rememberLauncherForActivityResult(
        contract = AiChatImageEditorActivityContract(),
        onResult = { editedImagePath ->
            if (editedImagePath != null) {
                viewModel.handleUiRequest(
                    ChipKInventoryAiChatUiRequest.ImageEdited(editedImagePath)
                )
            }
        }
    )
    // A picked image never reaches the view model directly: a non-null URI is turned into a string
    // and sent to the editor, and only the editor's output arrives as ImageEdited. A null URI
    // (picker closed without a choice) ends the chain.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            if (uri != null) {
                editImageLauncher.launch(uri.toString())
            }
        }
    )
    // The manager decides whether inventory import is offered. When its importInventoryContract is
    // null, no import launcher is registered.
    val manager = viewModel.manager

    // Whatever the import activity returns, the result callback closes this chat screen through
    // onDismiss.
    val importInventoryLauncher = manager.importInventoryContract?.let { contract ->
        rememberLauncherForActivityResult(
            contract = contract,
            onResult = { onDismiss() }
        )
    }

    // Wrapped in a lambda so that HandleEvent can start a purchase without knowing about the
    // bridge or the Context it needs.
    val onLaunchPurchase = {
        handle.launch(context)
    }

    // Stays null when no import contract exists, and HandleEvent receives that null. Otherwise it
    // launches the import contract, which takes Unit as its input.
    val onLaunchImportInventory = importInventoryLauncher?.let { launcher: ActivityResultLauncher<Unit> ->
        { launcher.launch(Unit) }
    }

    // ImageOnly limits the system picker to still images, so the editor is never handed a video
    // URI from this path.
    val onLaunchImagePicker = {
        pickImageLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    // Lets events open the editor on a source URI they already have, without going through the
    // picker first.
    val onLaunchImageEditor = { sourceUri: String ->
        editImageLauncher.launch(sourceUri)
    }

    // The dialogs are composed after InternalScreen inside the same Box, so they are drawn on top
    // of the chat content.
    Box(modifier = modifier) {
        // The lambda reads uiState.chatRoomState.permissionType at the moment the action fires, so
        // analytics always records the current permission. Logging runs before dispatch. Actions
        // that toRequest maps to null, such as ChatRoomViewed or CivilianFreeTrialButtonShowed,
        // only produce analytics.
        InternalScreen(
            uiState = uiState,
            inputTextFieldState = viewModel.inputTextFieldState,
            inputImageFilePath = inputImageFilePath,
            aiChatRoomType = aiChatRoomType,
            onAiChatUiAction = { action: AiChatUiAction ->
                action.logEvents(
                    permissionType = uiState.chatRoomState.permissionType,
                    eventLogParam = eventLogParam
                )
                action.toRequest()?.let { request ->
                    viewModel.handleUiRequest(request)
                }
            },
            modifier = Modifier.fillMaxSize()
        )

        // Visibility lives in the view model's dialogState. Dismissing sends
        // ShowLawInformation(false), which is the same request the title's law button sends with
        // true.
        AiChatLawDialog(
            showDialog = uiState.dialogState.isShowingLawInfoDialog,
            onDismiss = {
                viewModel.handleUiRequest(ChipKInventoryAiChatUiRequest.ShowLawInformation(false))
            }
        )
        // Waiting asks the view model to hide the dialog. Leaving skips the view model and calls
        // onDismiss directly.
        AiChatLeaveWhileGeneratingDialog(
            showDialog = uiState.dialogState.isShowLeaveWhileGeneratingDialog,
            onWait = {
                viewModel.handleUiRequest(ChipKInventoryAiChatUiRequest.DismissLeaveWhileGeneratingDialog)
            },
            onLeave = { onDismiss() },
        )
        // The preview exists only while imagePreviewUrl is non-null. Closing it sends
        // ShowImagePreview(null), which clears that field and removes the dialog.
        uiState.dialogState.imagePreviewUrl?.let { imageUrl ->
            AiChatImagePreviewDialog(
                imageUrl = imageUrl,
                onClose = {
                    viewModel.handleUiRequest(ChipKInventoryAiChatUiRequest.ShowImagePreview(null))
                }
            )
        }
    }

    // Sits outside the Box because it draws nothing; it only starts the collector for one-off
    // events.
    HandleEvent(
        context = context,
        onDismiss = onDismiss,
        viewModel = viewModel,
        aiChatRoomType = aiChatRoomType,
        onLaunchPurchase = onLaunchPurchase,
        onLaunchImportInventory = onLaunchImportInventory,
        onLaunchImagePicker = onLaunchImagePicker,
        onLaunchImageEditor = onLaunchImageEditor
    )
}

/**
 * Stateless layout: a title bar, a divider, then one content view picked from
 * uiState.workingState. Every interaction is reported through onAiChatUiAction instead of changing
 * state here.
 */
@Composable
private fun InternalScreen(
    uiState: ChipKInventoryAiChatUiState,
    inputTextFieldState: TextFieldState,
    inputImageFilePath: String?,
    aiChatRoomType: AiChatRoomType.ChipK.Inventory,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {
        // The close button does not dismiss directly. It sends CheckIsLeavingInGeneratingStatus so
        // the view model can show the leave-while-generating dialog first. The notice switch sends
        // the opposite of the current flag: with isShowImportantInfoSwitch true, it sends visible
        // = false, which also triggers the close-material-information log.
        ThreeSlotTitleView(
            leftSlotTypes = listOf(
                AiChatTitleSlotType.LawInfo,
                AiChatTitleSlotType.MaterialInfoNoticeSwitch(
                    isShow = uiState.isShowImportantInfoSwitch
                )
            ),
            midSlotType = AiChatTitleSlotType.RoomLabel,
            rightSlotType = AiChatTitleSlotType.CloseButton,
            roomType = aiChatRoomType,
            onShowLawInfo = {
                onAiChatUiAction(AiChatUiAction.DialogUiAction.ShowLawInformation(true))
            },
            onDismiss = {
                onAiChatUiAction(AiChatUiAction.RoomUiAction.CheckIsLeavingInGeneratingStatus)
            },
            modifier = Modifier.fillMaxWidth(),
            onSwitchMaterialInfoNotice = {
                onAiChatUiAction(
                    AiChatUiAction.TitleUiAction.SwitchMaterialInfoNotice(
                        visible = !uiState.isShowImportantInfoSwitch,
                    )
                )
            },
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ColorFF363636
        )
        // weight(1f) lets whichever branch is shown fill the height left under the title and
        // divider. This works only because the modifier is applied inside the Column scope.
        val contentModifier = Modifier
            .fillMaxWidth()
            .weight(
                weight = 1f
            )
        // Idle draws nothing, so the area under the divider stays empty. An Error of any kind
        // shows the same generic error view.
        when (uiState.workingState) {

            WorkingState.Idle -> { /*nothing*/ }

            WorkingState.Loading -> AiChatRoomLoadingView(
                modifier = contentModifier
            )

            WorkingState.Loaded -> {
                // A loaded room with no inventories shows the empty view instead of the chat. Its
                // import button sends ClickImportInventory, and the conversation UI appears only
                // once hasInventories is true.
                if (!uiState.hasInventories) {
                    ChipKInventoryAiChatEmptyView(
                        onImportInventory = {
                            onAiChatUiAction(AiChatUiAction.RoomUiAction.ClickImportInventory)
                        },
                        modifier = contentModifier
                    )
                } else {
                    AiChatLoadedView(
                        conversationItemList = uiState.conversationState.conversationItemList,
                        conversationWorkingState = uiState.conversationState.conversationWorkingState,
                        entireRenderStatus = uiState.conversationState.entireRenderStatus,
                        inputTextFieldState = inputTextFieldState,
                        inputImageFilePath = inputImageFilePath,
                        permissionType = uiState.chatRoomState.permissionType,
                        historyMessageState = uiState.historyMessageState,
                        holdingsSuggestionsEntryState = uiState.holdingsSuggestionsEntryState,
                        isUpgradeSuccessOverlayVisible = uiState.isUpgradeSuccessOverlayVisible,
                        onAiChatUiAction = onAiChatUiAction,
                        modifier = contentModifier
                    )
                }
            }

            is WorkingState.Error -> AiChatRoomErrorView(
                modifier = contentModifier
            )
        }
    }
}

/**
 * Shows the loaded conversation. It derives the overlay and bottom-bar slot from the permission
 * type and the holdings-suggestions fetch status, and fires the view-based log actions when their
 * conditions are met.
 */
@Composable
private fun AiChatLoadedView(
    conversationItemList: List<AiChatConversationItem>,
    conversationWorkingState: AiChatConversationState.ConversationWorkingState,
    entireRenderStatus: RenderStatus,
    inputTextFieldState: TextFieldState,
    inputImageFilePath: String?,
    permissionType: AiChatPermissionType,
    historyMessageState: HistoryMessageState,
    holdingsSuggestionsEntryState: HoldingsSuggestionsEntryState,
    isUpgradeSuccessOverlayVisible: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the first item's working state, so the effect runs again each time that state
    // changes. It logs ChatRoomViewed only when the first item is Completed and its source is New,
    // which means items from any other source never trigger this log.
    LaunchedEffect(conversationItemList.firstOrNull()?.messageWorkingState) {
        val item = conversationItemList.firstOrNull()
        if (item != null &&
            item.messageWorkingState == MessageWorkingState.Completed &&
            item.conversationItemSource == AiChatConversationItem.ConversationItemSource.New
        ) {
            onAiChatUiAction(
                AiChatUiAction.LogEventAction.ChatRoomViewed
            )
        }
    }

    // Fires whenever the key pair becomes Civilian with a Ready fetch status. For example, a
    // change from None to Ready logs once, and a later return to Ready after another status logs
    // again.
    LaunchedEffect(permissionType, holdingsSuggestionsEntryState.fetchStatus) {
        if (permissionType == AiChatPermissionType.Civilian &&
            holdingsSuggestionsEntryState.fetchStatus == HoldingsSuggestionsEntryState.FetchStatus.Ready
        ) {
            onAiChatUiAction(AiChatUiAction.LogEventAction.CivilianFreeTrialButtonShowed)
        }
    }

    // Recomputed only when the entry state or the permission type changes. For Civilian with a
    // Ready status the slot is None, because that case is shown as an overlay instead (see
    // overlayType).
    val bottomBarState = remember(holdingsSuggestionsEntryState, permissionType) {
        holdingsSuggestionsEntryState.toBottomBarState(permissionType)
    }

    // The upgrade-success overlay takes priority. Civilian plus Ready with the upgrade overlay
    // visible gives UpgradeSuccess. The same pair without it gives
    // CivilianHoldingsSuggestionButton. Any Vip state without the upgrade overlay gives None,
    // since Vip buttons live in the bottom bar.
    val overlayType = remember(isUpgradeSuccessOverlayVisible, permissionType, holdingsSuggestionsEntryState) {
        when {
            isUpgradeSuccessOverlayVisible -> AiChatRoomOverlayType.UpgradeSuccess
            permissionType == AiChatPermissionType.Civilian &&
                holdingsSuggestionsEntryState.fetchStatus == HoldingsSuggestionsEntryState.FetchStatus.Ready ->
                AiChatRoomOverlayType.CivilianHoldingsSuggestionButton
            else -> AiChatRoomOverlayType.None
        }
    }

    Box(
        modifier = modifier
    ) {
        AiChatRoomView(
            conversationItemList = conversationItemList,
            entireConversationWorkingState = conversationWorkingState,
            entireRenderStatus = entireRenderStatus,
            inputTextFieldState = inputTextFieldState,
            inputImageFilePath = inputImageFilePath,
            permissionType = permissionType,
            historyMessageState = historyMessageState,
            onAiChatUiAction = onAiChatUiAction,
            overlayType = overlayType,
            bottomBarState = bottomBarState,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Connects the view model's one-off events to platform actions. It holds no state and draws
 * nothing.
 */
@Composable
private fun HandleEvent(
    context: Context,
    onDismiss: () -> Unit,
    viewModel: ChipKInventoryAiChatViewModel,
    aiChatRoomType: AiChatRoomType.ChipK.Inventory,
    onLaunchPurchase: () -> Unit,
    onLaunchImportInventory: (() -> Unit)?,
    onLaunchImagePicker: () -> Unit,
    onLaunchImageEditor: (String) -> Unit,
) {
    // Keyed on Unit, so a single collector runs for as long as this composable stays in
    // composition. It keeps the callbacks captured on the first composition. collectLatest cancels
    // the handling of an earlier event if a new event arrives while that handling is still
    // suspended.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collectLatest { event ->
            handleChipKInventoryEvent(
                event = event,
                onDismiss = onDismiss,
                viewModel = viewModel,
                onLaunchPurchase = onLaunchPurchase,
                context = context,
                onLaunchImportInventory = onLaunchImportInventory,
                onLaunchImagePicker = onLaunchImagePicker,
                onLaunchImageEditor = onLaunchImageEditor,
                aiChatRoomType = aiChatRoomType
            )
        }
    }
}

/**
 * A one-to-one translation from shared chat actions to this screen's requests, with fields copied
 * across unchanged. Any action not listed returns null through the else branch and is only logged.
 * Four LogEventAction kinds are mapped as well, so they are both logged in logEvents and reported
 * to the view model.
 */
private fun AiChatUiAction.toRequest(): ChipKInventoryAiChatUiRequest? = when (this) {

    is AiChatUiAction.MessageUiAction.RetryMessage ->
        ChipKInventoryAiChatUiRequest.RetryMessage(conversationId = conversationId)

    is AiChatUiAction.MessageUiAction.ClickExtendQuestion ->
        ChipKInventoryAiChatUiRequest.ClickExtendQuestion(question = question)

    is AiChatUiAction.MessageUiAction.ClickedSimilarStock ->
        ChipKInventoryAiChatUiRequest.ClickedSimilarStock(similarStock = similarStock)

    is AiChatUiAction.MessageUiAction.ClickedClickableStock ->
        ChipKInventoryAiChatUiRequest.ClickedClickableStock(clickableStock = clickableStock)

    AiChatUiAction.MessageUiAction.LaunchInProductPurchase ->
        ChipKInventoryAiChatUiRequest.LaunchInProductPurchase

    AiChatUiAction.MessageUiAction.LaunchInAppPurchase ->
        ChipKInventoryAiChatUiRequest.LaunchInAppPurchase

    is AiChatUiAction.MessageUiAction.ClickedHoldingsSuggestionStock ->
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionStock(
            stockId = stockId,
            stockName = stockName
        )

    is AiChatUiAction.MessageUiAction.ClickedHoldingsSuggestionTrendAlert ->
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionTrendAlert(
            conversationId = conversationId,
            type = type
        )

    is AiChatUiAction.MessageUiAction.ChangeHoldingsSuggestionShowStatus ->
        ChipKInventoryAiChatUiRequest.ChangeHoldingsSuggestionShowStatus(
            conversationId = conversationId,
            type = type,
            newStatus = newStatus
        )

    is AiChatUiAction.MessageUiAction.ClickedStockDailySummary ->
        ChipKInventoryAiChatUiRequest.ClickedStockDailySummary(
            stockDailySummary = stockDailySummary
        )

    is AiChatUiAction.MessageUiAction.ClickedStockFocalPointSummary ->
        ChipKInventoryAiChatUiRequest.ClickedStockFocalPointSummary(
            stockFocalPointSummary = stockFocalPointSummary
        )

    is AiChatUiAction.MessageUiAction.ChangedStockFocalPointSummaryShowStatus ->
        ChipKInventoryAiChatUiRequest.ChangedStockFocalPointSummaryShowStatus(
            conversationId = conversationId
        )

    is AiChatUiAction.KeyboardUiAction.SubmitMessage ->
        ChipKInventoryAiChatUiRequest.SubmitMessage

    AiChatUiAction.KeyboardUiAction.CancelGenerating ->
        ChipKInventoryAiChatUiRequest.CancelGenerating

    AiChatUiAction.KeyboardUiAction.ClickImageEntry ->
        ChipKInventoryAiChatUiRequest.ClickImageEntry

    AiChatUiAction.KeyboardUiAction.ClickInputImage ->
        ChipKInventoryAiChatUiRequest.ClickInputImage

    AiChatUiAction.KeyboardUiAction.RemoveInputImage ->
        ChipKInventoryAiChatUiRequest.RemoveInputImage

    AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsVipReady ->
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsVipReady

    AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsVipComplete ->
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsVipComplete

    AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsCivilianComplete ->
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsCivilianComplete

    AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsCivilianFreeTrial ->
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsCivilianFreeTrial

    is AiChatUiAction.RoomUiAction.CompleteRendering ->
        ChipKInventoryAiChatUiRequest.CompleteRendering(conversationId)

    // This is where the title bar's close button ends up. The view model decides whether to show
    // the leave dialog or close the screen.
    AiChatUiAction.RoomUiAction.CheckIsLeavingInGeneratingStatus ->
        ChipKInventoryAiChatUiRequest.CheckIsLeavingInGeneratingStatus

    // Sent by the empty view's import button. The view model handles it, and it may later ask for
    // the import launcher through uiEvent.
    AiChatUiAction.RoomUiAction.ClickImportInventory ->
        ChipKInventoryAiChatUiRequest.ClickImportInventory

    is AiChatUiAction.DialogUiAction.ShowLawInformation ->
        ChipKInventoryAiChatUiRequest.ShowLawInformation(isVisible = this.isVisible)

    is AiChatUiAction.DialogUiAction.ShowImagePreview ->
        ChipKInventoryAiChatUiRequest.ShowImagePreview(imageUrl = this.imageUrl)

    AiChatUiAction.DialogUiAction.DismissUpgradeSuccessDialog ->
        ChipKInventoryAiChatUiRequest.DismissUpgradeSuccessDialog

    AiChatUiAction.HistoryUiAction.PullHistoryMessages ->
        ChipKInventoryAiChatUiRequest.PullHistoryMessages

    is AiChatUiAction.LogEventAction.TriggerLimitMessageViewed ->
        ChipKInventoryAiChatUiRequest.CompleteTriggerLimitMessageLog(
            conversationItem = conversationItem
        )

    is AiChatUiAction.LogEventAction.GroupStockFocalPointSummaryShowed ->
        ChipKInventoryAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog(
            conversationId = conversationId
        )

    is AiChatUiAction.LogEventAction.InventoryHoldingsSuggestionViewed ->
        ChipKInventoryAiChatUiRequest.CompleteInventoryHoldingsSuggestionViewedLog(
            conversationId = conversationId,
            permissionType = permissionType
        )

    is AiChatUiAction.LogEventAction.InventoryCivilianStockTrendAlertDetailViewed ->
        ChipKInventoryAiChatUiRequest.CompleteInventoryCivilianStockTrendAlertDetailViewedLog(
            conversationId = conversationId
        )

    is AiChatUiAction.TitleUiAction.SwitchMaterialInfoNotice ->
        ChipKInventoryAiChatUiRequest.SwitchMaterialInfoNotice(
            visible = this.visible,
        )

    else -> null
}

/**
 * Chooses the left bottom-bar slot for each pair of permission type and fetch status. Vip: None
 * gives no slot, Ready or Suspended give VipReady, and Complete gives VipComplete. Civilian: None,
 * Ready and Suspended give no slot, and Complete gives CivilianComplete. Neither when has an else
 * branch, so adding a permission type or fetch status fails to compile until this mapping covers
 * it.
 */
private fun HoldingsSuggestionsEntryState.toBottomBarState(
    permissionType: AiChatPermissionType,
): AiChatBottomBarState {
    val slotType = when (permissionType) {
        AiChatPermissionType.Vip -> when (fetchStatus) {
            HoldingsSuggestionsEntryState.FetchStatus.None -> AiChatBottomBarState.SlotType.None
            HoldingsSuggestionsEntryState.FetchStatus.Ready,
            HoldingsSuggestionsEntryState.FetchStatus.Suspended ->
                AiChatBottomBarState.SlotType.HoldingsSuggestionsButton.VipReady

            HoldingsSuggestionsEntryState.FetchStatus.Complete ->
                AiChatBottomBarState.SlotType.HoldingsSuggestionsButton.VipComplete
        }

        // For Civilian, Ready and Suspended deliberately leave the slot empty. The Ready case is
        // shown instead through the CivilianHoldingsSuggestionButton overlay chosen in
        // AiChatLoadedView.
        AiChatPermissionType.Civilian -> when (fetchStatus) {
            HoldingsSuggestionsEntryState.FetchStatus.None -> AiChatBottomBarState.SlotType.None
            HoldingsSuggestionsEntryState.FetchStatus.Ready,
            HoldingsSuggestionsEntryState.FetchStatus.Suspended ->
                AiChatBottomBarState.SlotType.None

            HoldingsSuggestionsEntryState.FetchStatus.Complete ->
                AiChatBottomBarState.SlotType.HoldingsSuggestionsButton.CivilianComplete
        }
    }
    return AiChatBottomBarState(leftSlotType = slotType)
}

/**
 * Sends only analytics and never changes view-model state. Most branches take the permission type
 * from the parameter, which is the screen's current permission. InventoryHoldingsSuggestionViewed
 * instead uses the permission type carried on the action itself.
 */
private fun AiChatUiAction.logEvents(
    permissionType: AiChatPermissionType,
    eventLogParam: AiChatEventLogParam,
) {
    when (this) {
        is AiChatUiAction.TitleUiAction.SwitchMaterialInfoNotice -> {
            // Only closing the notice is logged. Turning it back on produces no event.
            if (!this.visible) {
                analyticsAdapter.logAiChatInventoryCloseMaterialInformation()
            }
        }
        is AiChatUiAction.MessageUiAction.ClickedStockFocalPointSummary -> {
            analyticsAdapter.logAiChatInventoryClickStockSummary()
            // A single click records two events: a general stock-summary click, and a focal-point
            // click typed by the summary's signal type.
            analyticsAdapter.logAiChatInventoryFocalPointSummaryClicked(
                type = with(StockFocalPointSummary.SignalType) { stockFocalPointSummary.signalType.toInventoryLogType() }
            )
        }
        is AiChatUiAction.MessageUiAction.ChangeHoldingsSuggestionShowStatus -> {
            // Only expanding a trade suggestion is logged. Collapsing it, or changing to any other
            // status, is not.
            if (newStatus == StockTradeSuggestionShowStatus.Expanded) {
                analyticsAdapter.logAiChatInventoryHoldingsSuggestionExpandStockTradeSuggestionClicked(
                    type = with(AiChatPermissionType) { permissionType.toInventoryLogType() }
                )
            }
        }
        is AiChatUiAction.MessageUiAction.ClickedHoldingsSuggestionTrendAlert -> {
            // Records both the reader's permission type and which trend-alert group was tapped.
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionTrendAlertTableClicked(
                type = with(AiChatPermissionType) { permissionType.toInventoryLogType() },
                from = with(StockTrendAlertGroup.Type) { type.toInventoryLogFrom() }
            )
        }
        is AiChatUiAction.MessageUiAction.ClickedHoldingsSuggestionStock -> {
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionStockTagClicked()
        }
        is AiChatUiAction.MessageUiAction.ClickExtendQuestion -> {
            analyticsAdapter.logAiChatInventoryAiAgentExtendTopicClicked()
        }
        is AiChatUiAction.KeyboardUiAction.SubmitMessage -> {
            // hasImage comes from the action, so it reflects whether the submitted message carried
            // an attached image.
            analyticsAdapter.logAiChatInventorySubmitCustomMessage(
                hasImage = hasImage
            )
        }
        AiChatUiAction.KeyboardUiAction.ClickImageEntry -> {
            analyticsAdapter.logAiChatInventoryImageEntryClicked()
        }
        AiChatUiAction.HistoryUiAction.PullHistoryMessages -> {
            analyticsAdapter.logAiChatInventoryPullUpHistoryMessage()
        }
        AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsCivilianComplete -> {
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonClicked()
        }
        AiChatUiAction.LogEventAction.ChatRoomViewed -> {
            // The icon type comes from the host's AiChatEventLogParam, so this is the only log
            // here tied to how the screen was opened.
            analyticsAdapter.logAiChatInventoryChatRoomViewed(eventLogParam.iconType)
        }
        is AiChatUiAction.LogEventAction.TriggerLimitMessageViewed -> {
            // The when has no else, so each permission type sends its own trigger-limit event, and
            // adding a new type forces a choice here.
            when (permissionType) {
                AiChatPermissionType.Civilian -> {
                    analyticsAdapter.logAiChatInventoryCivilianTriggerLimitMessageViewed()
                }
                AiChatPermissionType.Vip -> {
                    analyticsAdapter.logAiChatInventoryVipTriggerLimitMessageViewed()
                }
            }
        }
        AiChatUiAction.LogEventAction.CivilianFreeTrialButtonShowed -> {
            // Only dispatched by AiChatLoadedView for Civilian users, which is why the type label
            // here is fixed to "Free".
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionGetSuggestionsButtonReadyShowed(
                type = "Free"
            )
        }
        is AiChatUiAction.LogEventAction.GroupStockFocalPointSummaryShowed -> {
            analyticsAdapter.logAiChatInventoryFocalPointSummaryShowed()
        }
        is AiChatUiAction.LogEventAction.InventoryHoldingsSuggestionViewed -> {
            // this@logEvents is the action itself, so the permission comes from the action rather
            // than the screen's current state.
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionGetSuggestionsSuccessViewed(
                type = with(AiChatPermissionType) { this@logEvents.permissionType.toInventoryLogType() }
            )
        }
        is AiChatUiAction.LogEventAction.InventoryCivilianStockTrendAlertDetailViewed -> {
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailViewed()
        }
        // toRequest has no mapping for this action, so tapping upgrade on the Civilian trend-alert
        // detail is only logged and never reaches the view model.
        AiChatUiAction.LogEventAction.InventoryCivilianStockTrendAlertDetailUpgradeClicked -> {
            analyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailClicked()
        }
        else -> Unit
    }
}
