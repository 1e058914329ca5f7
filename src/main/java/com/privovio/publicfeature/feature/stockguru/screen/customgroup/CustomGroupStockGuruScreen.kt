/*
 * Renders a stock-guru chat panel for one custom group, backed by a view model that Koin builds
 * with the group id. The entry composable collects the view model's UI state and passes it through
 * InternalScreen, which picks error, loading or loaded content from the working state. The loaded
 * view stacks a drop-down row, a divider and a chat room section. Every interaction goes back up
 * as a StockGuruUiAction to viewModel.updateUiAction, so state lives in the view model and these
 * composables keep none of their own. One-shot events are collected separately in HandleEvent, and
 * the law dialog is driven by the dialog state.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruCloseMaterialInformation
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruViewed
import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.feature.stockguru.model.manager.stock.StockPageInputData
import com.privovio.publicfeature.feature.stockguru.model.title.StockGuruTitleLeftSlotType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupStockGuruUiEvent
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.dropdown.CustomGroupStockGuruDropDownView
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruEventLogParam
import com.privovio.publicfeature.feature.stockguru.view.chatroom.StockGuruChatRoomView
import com.privovio.publicfeature.feature.stockguru.view.composable.LoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruErrorContentView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.dialog.law.StockGuruLawDialog
import com.privovio.publicfeature.feature.stockguru.view.empty.StockGuruEmptyContentView
import com.privovio.publicfeature.feature.stockguru.view.title.StockGuruTitleView
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF484848
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 自選股股神
 *
 * @param onDismiss 在 screen 進入指定個股小螢幕時，由 UI Event 觸發的間接結果
 * @param customGroupId 某個自選股清單的 id
 */
@Composable
fun CustomGroupStockGuruScreen(
    customGroupId: String,
    onDismiss: () -> Unit,
    eventLogParam: StockGuruEventLogParam,
    modifier: Modifier = Modifier,
    viewModel: CustomGroupStockGuruViewModel = koinViewModel(parameters = {
        parametersOf(
            customGroupId
        )
    })
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the UI
    // only reacts to state while visible; each new state recomposes everything below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The background is chained after the caller's modifier, so any size or padding the caller set
    // is applied before the fill colour.
    InternalScreen(
        state = uiState,
        onDismiss = onDismiss,
        eventLogParam = eventLogParam,
        onCustomGroupStockGuruUiAction = { action ->
            viewModel.updateUiAction(action)
        },
        modifier = modifier.background(ColorFF252525)
    )
    // Emitted after the main content so its visibility follows dialogState alone; dismissing it
    // reports ClickLawInformationButton with visible = false rather than hiding anything locally.
    StockGuruLawDialog(
        showDialog = uiState.dialogState.showingLawInfoDialog,
        onDismiss = {
            viewModel.updateUiAction(
                StockGuruUiAction.ClickLawInformationButton(
                    visible = false
                )
            )
        }
    )
    // One-shot events are handled apart from uiState so navigation and toasts are not replayed on
    // recomposition.
    HandleEvent(onDismiss, viewModel)
}

/**
 * 副螢幕畫面實作
 *
 * @param state 畫面的 ui state
 */
@Composable
private fun InternalScreen(
    state: CustomGroupStockGuruUiState,
    onDismiss: () -> Unit,
    eventLogParam: StockGuruEventLogParam,
    onCustomGroupStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Title first, then one content branch; the title stays visible in every working state, so the
    // user can dismiss even on error or while loading.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Title Section
        StockGuruTitleView(
            leftSlotType = StockGuruTitleLeftSlotType.MaterialInfoNoticeSwitch(
                isShowMaterialInfo = state.isShowImportantInfo
            ),
            onClickSlot = {
                val newShowImportantInfo = state.isShowImportantInfo.not()
                if (state.isShowImportantInfo) {
                    // Logged only when the notice is currently shown, i.e. when this click
                    // switches it off; switching it on is not logged. The toggled value is sent
                    // either way.
                    analyticsAdapter.logCustomGroupStockGuruCloseMaterialInformation()
                }
                onCustomGroupStockGuruUiAction(
                    StockGuruUiAction.CustomGroupStockGuru
                        .OnSwitchMaterialInfoNotice(
                            visible = newShowImportantInfo
                        )
                )
            },
            onDismiss = onDismiss,
            onStockGuruUiAction = onCustomGroupStockGuruUiAction,
            modifier = Modifier.fillMaxWidth()
        )
        // Idle and Loading share the loading screen, so content appears only once the state is
        // Loaded.
        when (val workingState = state.workingState) {
            is WorkingState.Error -> StockGuruErrorContentView(
                modifier = Modifier.fillMaxSize()
            )

            WorkingState.Idle,
            WorkingState.Loading -> LoadingScreen(
                modifier = Modifier.fillMaxSize(),
                text = "自選股股神建構中..."
            )

            // hasCustomGroups is derived here from the list rather than stored; an empty
            // customGroupItems list yields false and the chat area shows the empty hint instead.
            WorkingState.Loaded -> CustomGroupStockGuruLoadedView(
                selectedItem = state.selectedItem,
                customGroupItems = state.customGroupItems,
                isDropDownMenuExpanded = state.isDropDownMenuExpanded,
                conversationState = state.conversationState,
                entireViewTypingStatus = state.entireViewTypingStatus,
                viewPortHeight = state.viewPortHeight,
                typewriterDelayInMillis = state.typewriterDelayInMillis,
                isShowDefaultConversationEmptyShield = state.isShowDefaultConversationEmptyShield,
                hasCustomGroups = state.customGroupItems.isNotEmpty(),
                eventLogParam = eventLogParam,
                onCustomGroupStockGuruUiAction = onCustomGroupStockGuruUiAction,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Lays out the loaded content: a fixed 70dp drop-down row, a divider, then the chat section taking
 * all remaining height through weight(1f).
 */
@Composable
private fun CustomGroupStockGuruLoadedView(
    selectedItem: CustomGroupItem?,
    customGroupItems: List<CustomGroupItem>,
    isDropDownMenuExpanded: Boolean,
    conversationState: StockGuruConversationState,
    entireViewTypingStatus: TypingStatus,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    isShowDefaultConversationEmptyShield: Boolean,
    hasCustomGroups: Boolean,
    eventLogParam: StockGuruEventLogParam,
    onCustomGroupStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so the view event is logged once each time this view enters composition;
    // leaving Loaded and returning to it logs again because the when branch is rebuilt.
    LaunchedEffect(Unit) {
        analyticsAdapter.logCustomGroupStockGuruViewed(eventLogParam.iconType)
    }
    // isOnlyDefaultConversation is computed from conversationState on every recomposition, so it
    // tracks new messages without extra state.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //DropDown Section
        CustomGroupStockGuruDropDownRowView(
            selectedItem = selectedItem,
            customGroupItems = customGroupItems,
            isDropDownMenuExpanded = isDropDownMenuExpanded,
            isOnlyDefaultConversation = conversationState.verifyIsOnlyDefaultConversation(),
            onCustomGroupStockGuruUiAction = onCustomGroupStockGuruUiAction,
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 70.dp),
        )

        //Divider
        Divider(
            color = ColorFF484848,
            modifier = Modifier.fillMaxWidth()
        )

        //ChatRoom Section
        CustomGroupStockGuruChatRoomSection(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            conversationState = conversationState,
            entireViewTypingStatus = entireViewTypingStatus,
            viewPortHeight = viewPortHeight,
            typewriterDelayInMillis = typewriterDelayInMillis,
            isShowDefaultConversationEmptyShield = isShowDefaultConversationEmptyShield,
            hasCustomGroups = hasCustomGroups,
            onCustomGroupStockGuruUiAction = onCustomGroupStockGuruUiAction
        )
    }
}

/**
 * Builds the row holding a leading label and the custom-group drop-down, and turns the drop-down
 * callbacks into StockGuruUiAction values.
 */
@Composable
private fun CustomGroupStockGuruDropDownRowView(
    selectedItem: CustomGroupItem?,
    customGroupItems: List<CustomGroupItem>,
    isDropDownMenuExpanded: Boolean,
    isOnlyDefaultConversation: Boolean,
    onCustomGroupStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // 10dp vertical padding inside the 70dp row leaves 50dp for the drop-down, which fills that
    // height.
    Row(
        modifier = modifier.padding(
            horizontal = 16.dp,
            vertical = 10.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Single line so a long localized label cannot push the drop-down out of the row; the
        // drop-down takes the rest through weight(1f).
        Text(
            text = stringResource(R.string.public_feature_feature_stock_guru_custom_group_drop_down_leading_text),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = ColorFFFFFFFF,
            lineHeight = 1.2.em,
            maxLines = 1,
        )

        // Expansion and selection are not held here; expanded comes from state and each change is
        // reported back, so the menu only opens or closes after the view model updates the state.
        CustomGroupStockGuruDropDownView(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            selectedItem = selectedItem,
            items = customGroupItems,
            expanded = isDropDownMenuExpanded,
            isOnlyDefaultConversation = isOnlyDefaultConversation,
            onExpandedChange = { expanded ->
                onCustomGroupStockGuruUiAction(
                    StockGuruUiAction.CustomGroupStockGuru.OnSwitchDropDownExpanded(expanded)
                )
                if (!expanded && isOnlyDefaultConversation) {
                    // Sent after the expansion change, and only when closing while only the
                    // default conversation exists. Example: default list has 3 items and new list
                    // is empty, so collapsing the menu also dismisses the shield; with any new
                    // items the shield action is not sent.
                    onCustomGroupStockGuruUiAction(
                        StockGuruUiAction.CustomGroupStockGuru.OnCloseDefaultConversationEmptyShield
                    )
                }
            },
            onSelectedItem = { clickedItem ->
                onCustomGroupStockGuruUiAction(
                    StockGuruUiAction.CustomGroupStockGuru.OnSelectDropDownItem(
                        item = clickedItem
                    )
                )
            },
            onShowSwitchItemHint = {
                onCustomGroupStockGuruUiAction(
                    StockGuruUiAction.CustomGroupStockGuru.OnShowSwitchItemHint
                )
            },
        )
    }
}

/**
 * Chooses between the chat room and an empty hint, based only on whether any custom groups exist.
 */
@Composable
private fun CustomGroupStockGuruChatRoomSection(
    conversationState: StockGuruConversationState,
    entireViewTypingStatus: TypingStatus,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    isShowDefaultConversationEmptyShield: Boolean,
    hasCustomGroups: Boolean,
    onCustomGroupStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // With no custom groups the chat room and its shield are never composed, so conversation state
    // is ignored in that case.
    if (hasCustomGroups) {
        HasCustomGroupChatRoomView(
            modifier = modifier,
            conversationState = conversationState,
            entireViewTypingStatus = entireViewTypingStatus,
            viewPortHeight = viewPortHeight,
            typewriterDelayInMillis = typewriterDelayInMillis,
            isShowDefaultConversationEmptyShield = isShowDefaultConversationEmptyShield,
            onCustomGroupStockGuruUiAction = onCustomGroupStockGuruUiAction
        )
    } else {
        // Receives the same modifier as the chat room branch, so both fill the weighted area
        // identically.
        StockGuruEmptyContentView(
            emptyHintText = stringResource(R.string.public_feature_feature_stock_guru_custom_group_empty_text),
            modifier = modifier,
        )
    }
}

/**
 * Overlays the empty shield on the chat room; the chat room is always composed beneath it.
 */
@Composable
private fun HasCustomGroupChatRoomView(
    conversationState: StockGuruConversationState,
    entireViewTypingStatus: TypingStatus,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    isShowDefaultConversationEmptyShield: Boolean,
    onCustomGroupStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Children of a Box are drawn in order, so the shield declared after the chat room sits on top
    // and takes touches over it.
    Box(
        modifier = modifier
    ) {
        // Fixed arguments: the interaction button field is hidden with a no-op close handler,
        // there is no bottom bar, and old and default conversations are not tinted apart.
        StockGuruChatRoomView(
            oldConversation = conversationState.oldConversation,
            defaultConversation = conversationState.defaultConversation,
            newConversation = conversationState.newConversation,
            mainTopicList = conversationState.mainTopicList,
            entireViewTypingStatus = entireViewTypingStatus,
            viewPortHeight = viewPortHeight,
            typewriterDelayInMillis = typewriterDelayInMillis,
            isInteractionButtonFieldVisible = false,
            onCloseInteractionButtonField = {},
            stockGuruBottomBarType = StockGuruBottomBarType.None,
            isNeedTintConversationBetweenOldAndDefault = false,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            onStockGuruUiAction = onCustomGroupStockGuruUiAction,
        )

        //防空遮罩
        DefaultSummaryEmptyShieldView(
            isShowShield = isShowDefaultConversationEmptyShield,
            onCustomGroupStockGuruUiAction = onCustomGroupStockGuruUiAction,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Draws a dark gradient over the chat and, when tapped, collapses the drop-down and closes the
 * shield.
 */
@Composable
private fun DefaultSummaryEmptyShieldView(
    isShowShield: Boolean,
    onCustomGroupStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier
) {
    // When false nothing is emitted, so touches reach the chat room underneath.
    if (isShowShield) {
        // linearGradient with no explicit offsets runs from the top-left corner to the
        // bottom-right, fading from transparent to black.
        Box(
            modifier = modifier
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color.Transparent,
                            ColorFF000000
                        )
                    )
                )
                .clickable {
                    // Collapses the drop-down first, matching the order used when the drop-down
                    // itself closes with only the default conversation present.
                    onCustomGroupStockGuruUiAction(
                        StockGuruUiAction.CustomGroupStockGuru.OnSwitchDropDownExpanded(
                            false
                        )
                    )
                    // Sent unconditionally here, unlike the drop-down path, because the shield can
                    // only be tapped while it is shown.
                    onCustomGroupStockGuruUiAction(
                        StockGuruUiAction.CustomGroupStockGuru.OnCloseDefaultConversationEmptyShield
                    )
                }
        )
    }
}

/**
 * 處理 ui event
 *
 * @param onDismiss 用來關閉副螢幕的 callback
 */
@Composable
private fun HandleEvent(
    onDismiss: () -> Unit,
    viewModel: CustomGroupStockGuruViewModel
) {
    // Read during composition because CompositionLocals cannot be read inside the coroutine; the
    // captured context is reused for every event.
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once and runs until HandleEvent leaves composition,
    // which cancels it.
    LaunchedEffect(Unit) {
        // collectLatest would cancel an unfinished handler when a newer event arrives; these
        // handlers do not suspend, so each finishes before the next one starts.
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is CustomGroupStockGuruUiEvent.EnterSpecificStockPage -> {
                    // The contract is nullable; when it is null no intent is built and no activity
                    // starts.
                    val contracts = viewModel.manager.stockPageContract
                    // The intent carries the stock id, name and signal type from the event.
                    val intent = contracts?.createIntent(
                        context = context,
                        input = StockPageInputData(
                            stockId = event.stockId,
                            stockName = event.stockName,
                            stockEventSignalType = event.stockEventSignalType
                        )
                    )
                    // Only a non-null intent starts an activity, so a missing contract never
                    // reaches startActivity.
                    intent?.let {
                        context.startActivity(it)
                    }
                    // Called whether or not an activity was started, so this panel closes after
                    // every EnterSpecificStockPage event.
                    onDismiss()
                }

                is CustomGroupStockGuruUiEvent.OnShowSwitchMaterialInfoHint -> {
                    // The toast text is chosen from the new on/off value carried by the event, so
                    // it describes the state after the switch.
                    val text = if (event.isShowMaterialInfo) {
                        "已開啟每日資訊預覽"
                    } else {
                        "已關閉每日資訊預覽"
                    }
                    // Shows the chosen text through the project's toast extension on the captured
                    // context.
                    context.toast(
                        message = text
                    )
                }

                // Matched by equality rather than is because this event has no fields.
                CustomGroupStockGuruUiEvent.OnShowSwitchItemHint -> {
                    // Shown when the view model reports that the chosen list has no data.
                    context.toast(
                        message = "此清單目前無資料，換一個試試吧！"
                    )
                }
            }
        }
    }
}

/**
 * True only when the default conversation has items and the new conversation has none. Examples:
 * default 2 and new 0 gives true; default 0 and new 0 gives false; default 2 and new 1 gives
 * false.
 */
private fun StockGuruConversationState.verifyIsOnlyDefaultConversation(): Boolean {
    val defaultConversationItemList = this.defaultConversation.conversationItemList
    val newConversationItemList = this.newConversation.conversationItemList
    // Both lists are read fresh on each call, so the result follows the latest conversation state
    // passed in.
    return defaultConversationItemList.isNotEmpty() && newConversationItemList.isEmpty()
}
