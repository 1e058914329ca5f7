/*
 * Composes the AI chat room screen: a reversed conversation list with pull-to-load history, a
 * floating overlay, a divider and the bottom input bar. AiChatRoomView owns one LazyListState and
 * shares it two ways: ChatRoomContentView scrolls it and reads its position, and
 * ChatRoomOverlayView gets its scrolling flag. The list puts a bottom_spacer at index 0 of a
 * reverseLayout LazyColumn, followed by the items newest-first. The spacer's height is derived
 * from the measured viewport and the newest content height, so scrolling to index 0 lifts the
 * newest item to the top of the viewport. Every user interaction leaves through the single
 * onAiChatUiAction callback as an AiChatUiAction.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.aichat.extension.CIVILIAN_FLOATING_BUTTON_MIN_BOTTOM_GAP
import com.privovio.publicfeature.feature.aichat.extension.DEFAULT_MIN_BOTTOM_GAP
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState.ConversationWorkingState
import com.privovio.publicfeature.feature.aichat.model.conversation.isBusy
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.view.chatroom.bottombar.ChatRoomBottomBarView
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatBottomBarState
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatRoomOverlayType
import com.privovio.publicfeature.feature.aichat.view.chatroom.overlay.holdingsuggestions.CivilianFreeTrialFloatingView
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.purchase.UpgradeSuccessDialog
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

import kotlinx.coroutines.launch

/**
 * AI Chat 對話區主畫面，負責組合問答列表、底部輸入列與 overlay。
 *
 * @param conversationItemList 要顯示的完整對話項目清單。
 * @param entireConversationWorkingState 整體對話目前的工作狀態。
 * @param entireRenderStatus 整體內容目前的渲染狀態。
 * @param inputTextFieldState 使用者目前輸入框內容狀態。
 * @param inputImageFilePath 使用者已選取但尚未送出的圖片檔案路徑。
 * @param permissionType 目前 AI Chat 權限狀態。
 * @param historyMessageState 歷史訊息載入與分頁狀態。
 * @param onAiChatUiAction 對話區、輸入列與 overlay 觸發 UI 事件時的統一回呼。
 * @param modifier 套用到整個對話區容器的 Modifier。
 * @param overlayType 目前要顯示的 overlay 類型。
 * @param bottomBarState 底部輸入列要呈現的狀態。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AiChatRoomView(
    conversationItemList: List<AiChatConversationItem>,
    entireConversationWorkingState: ConversationWorkingState,
    entireRenderStatus: RenderStatus,
    inputTextFieldState: TextFieldState,
    inputImageFilePath: String?,
    permissionType: AiChatPermissionType,
    historyMessageState: HistoryMessageState,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
    overlayType: AiChatRoomOverlayType = AiChatRoomOverlayType.None,
    bottomBarState: AiChatBottomBarState = AiChatBottomBarState()
) {
    // Hoisted here rather than in ChatRoomContentView because both the content (scrolling, button
    // visibility) and the overlay (hidden while scrolling) need the same list state.
    val listState = rememberLazyListState()
    // derivedStateOf makes this composable recompose only when the boolean flips, not on every
    // scroll frame that touches the list state.
    val isScrollInProgress by remember { derivedStateOf { listState.isScrollInProgress } }

    // Recomputed only when overlayType changes. The civilian holdings suggestion button gets its
    // own minimum gap constant, and every other overlay type, None included, uses the default.
    val bottomGap = remember(overlayType) {
        when (overlayType) {
            AiChatRoomOverlayType.CivilianHoldingsSuggestionButton ->
                CIVILIAN_FLOATING_BUTTON_MIN_BOTTOM_GAP
            else -> DEFAULT_MIN_BOTTOM_GAP
        }
    }

    // The 34dp bottom padding applies only while the soft keyboard is hidden. When the IME is
    // visible it drops to 0dp, so the input bar sits directly on the keyboard.
    Column(
        modifier = modifier
            .padding(bottom = if (WindowInsets.isImeVisible) 0.dp else 34.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 對話內容
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Declared before the overlay in the same Box, so the overlay is drawn on top of the
            // list at the bottom center.
            ChatRoomContentView(
                conversationItemList = conversationItemList,
                entireConversationWorkingState = entireConversationWorkingState,
                entireRenderStatus = entireRenderStatus,
                permissionType = permissionType,
                historyMessageState = historyMessageState,
                onAiChatUiAction = onAiChatUiAction,
                listState = listState,
                minBottomGap = bottomGap,
                modifier = Modifier.fillMaxSize()
            )

            // 升級成功、免費試用等浮動元件
            ChatRoomOverlayView(
                overlayType = overlayType,
                isScrollInProgress = isScrollInProgress,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
            )
        }

        // 分隔線
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            color = ColorFF363636
        )

        // 輸入框等輸入選項
        ChatRoomBottomBarView(
            bottomBarState = bottomBarState,
            inputTextFieldState = inputTextFieldState,
            inputImageFilePath = inputImageFilePath,
            conversationWorkingState = entireConversationWorkingState,
            historyLoadingState = historyMessageState.loadingState,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

/**
 * Hosts the list, the history pull indicator and the scroll-to-latest button, and auto-scrolls to
 * the newest item when it changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ChatRoomContentView(
    conversationItemList: List<AiChatConversationItem>,
    entireConversationWorkingState: ConversationWorkingState,
    entireRenderStatus: RenderStatus,
    permissionType: AiChatPermissionType,
    historyMessageState: HistoryMessageState,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    listState: LazyListState,
    minBottomGap: Dp,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    // The indicator spins only while the history state reports Pulling, so the refresh visual
    // follows the caller's state rather than the gesture.
    val isPulling = historyMessageState.loadingState is HistoryMessageState.LoadingState.Pulling
    // Keyed on all three inputs so the lambda never checks a stale hasMore or busy flag.
    val onRefresh = remember(historyMessageState, entireConversationWorkingState, onAiChatUiAction) {
        {
            // A pull is ignored when there is no more history or the conversation is busy. Because
            // isPulling then stays false, the indicator simply springs back without showing a
            // refresh.
            if (historyMessageState.hasMore && !entireConversationWorkingState.isBusy) {
                onAiChatUiAction(AiChatUiAction.HistoryUiAction.PullHistoryMessages)
            }
        }
    }
    val pullRefreshState = rememberPullRefreshState(isPulling, onRefresh)

    // conversationItemList is ordered oldest first, so its last element is the newest item.
    val latestItem = conversationItemList.lastOrNull()

    // The effect restarts when a new item is appended (new id) or when the newest item's render
    // status changes. With an empty list latestItem is null and nothing scrolls.
    LaunchedEffect(latestItem?.id, latestItem?.renderStatus) {
        latestItem?.let {
            // Index 0 is the bottom_spacer, not a message. In the reversed layout it sits at the
            // bottom edge, and scrolling it into view places the newest message directly above it.
            listState.animateScrollToItem(0)
        }
    }

    // pullRefresh wraps the whole content area, so the gesture works anywhere over the list.
    Box(
        modifier = modifier
            .pullRefresh(pullRefreshState)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ConversationListView(
            conversationItemList = conversationItemList,
            listState = listState,
            permissionType = permissionType,
            onAiChatUiAction = onAiChatUiAction,
            minBottomGap = minBottomGap,
            modifier = Modifier
                .fillMaxSize()
        )

        HistoryPullRefreshIndicator(
            historyMessageState = historyMessageState,
            pullRefreshState = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // animateScrollToItem is a suspend function, so the click handler launches it in the
        // composition-bound scope. The lambda is remembered so the button does not receive a new
        // one on every recomposition.
        val onScrollToLatest: () -> Unit = remember(scope, listState) {
            {
                scope.launch {
                    listState.animateScrollToItem(0)
                }
            }
        }
        // The button decides its own visibility from listState, renderStatus and the working
        // state. This call only positions it at the bottom end, 24dp up.
        ScrollToLatestButton(
            listState = listState,
            renderStatus = entireRenderStatus,
            conversationWorkingState = entireConversationWorkingState,
            onClick = onScrollToLatest,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 24.dp)
        )
    }
}

/**
 * Renders the reversed conversation list plus the spacer that lets the newest item reach the
 * viewport top.
 */
@Composable
private fun ConversationListView(
    conversationItemList: List<AiChatConversationItem>,
    listState: LazyListState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    minBottomGap: Dp,
    modifier: Modifier = Modifier,
) {
    // Both values are in pixels, and 0 means "not measured yet". lastContentHeight is passed to
    // every list item as the mutable state itself, so it can be written outside this function,
    // while FillGapSpacer reads it.
    val viewPortHeight = remember { mutableIntStateOf(0) }
    val lastContentHeight = remember { mutableIntStateOf(0) }

    // 列表反向排列，底部留白為視窗高度減去最新一則內容高度（至少 minBottomGap），
    // 讓最新一則內容可以捲到視窗頂端。
    LazyColumn(
        modifier = modifier
            .testTagWithResourceId("ai_chat_conversation_list")
            .onGloballyPositioned { layoutCoordinates ->
                viewPortHeight.intValue = layoutCoordinates.size.height
            },
        state = listState,
        reverseLayout = true
    ) {
        // Stable key so the spacer keeps its identity and slot 0 however the message list changes.
        // In reverseLayout, item 0 sits at the bottom of the viewport.
        item(key = "bottom_spacer") {
            FillGapSpacer(viewPortHeight.intValue, lastContentHeight.intValue, minBottomGap)
        }
        // Reversed so index 0 is the newest message, which reverseLayout draws nearest the bottom.
        // This allocates a new list on each recomposition of this block.
        val reversedList = conversationItemList.reversed()
        // Item ids serve as lazy-list keys, and Compose's LazyColumn requires keys to be unique,
        // so duplicate ids in conversationItemList fail at runtime.
        itemsIndexed(
            items = reversedList,
            key = { _, item -> item.id }
        ) { index, item ->
            ConversationListItem(
                index = index,
                items = reversedList,
                onAiChatUiAction = onAiChatUiAction,
                permissionType = permissionType,
                lastContentHeight = lastContentHeight
            )
        }
    }
}

/**
 * Gap = viewport height minus newest content height, floored at minBottomGap. Example at density
 * 2.5: viewport 1600px, content 400px, minBottomGap 16dp (40px) gives 1200px, which is 480dp.
 * Content of 1580px leaves 20px, which is raised to 40px.
 */
@Composable
private fun FillGapSpacer(viewPortHeight: Int, lastContentHeight: Int, minBottomGap: Dp) {
    val density = LocalDensity.current
    // toInt truncates the fractional pixel, e.g. 40.6px becomes 40px.
    val minGapPx = with(density) { minBottomGap.toPx() }.toInt()
    // Until both heights have been measured (non-zero), the spacer takes no space. This avoids a
    // first-frame gap computed from a zero viewport or content height.
    val gap = if (lastContentHeight != 0 && viewPortHeight != 0) {
        with(density) { (viewPortHeight - lastContentHeight).coerceAtLeast(minGapPx).toDp() }
    } else {
        0.dp
    }
    Spacer(Modifier.height(gap))
}

/**
 * Uses the same Pulling check as isPulling above, so the indicator and the pull state agree on
 * whether a refresh is running.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HistoryPullRefreshIndicator(
    historyMessageState: HistoryMessageState,
    pullRefreshState: PullRefreshState,
    modifier: Modifier = Modifier
) {
    PullRefreshIndicator(
        refreshing = historyMessageState.loadingState is HistoryMessageState.LoadingState.Pulling,
        state = pullRefreshState,
        modifier = modifier
    )
}

/**
 * Shows a down-arrow button that jumps back to the newest message. It renders nothing unless every
 * visibility condition holds.
 */
@Composable
internal fun ScrollToLatestButton(
    listState: LazyListState,
    renderStatus: RenderStatus,
    conversationWorkingState: ConversationWorkingState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Item 0 is the spacer and item 1 the newest message. The button appears only once index 2 or
    // later is the first visible item, i.e. the newest message has scrolled off.
    val showButton by remember { derivedStateOf { listState.firstVisibleItemIndex > 1 } } // 最新一則內容離開畫面時才顯示
    // The button is also suppressed while content is rendering or the conversation is busy, so it
    // does not compete with the auto-scroll in ChatRoomContentView.
    if (showButton && renderStatus != RenderStatus.Rendering &&
        !conversationWorkingState.isBusy
    ) {
        // clickable comes before padding, so the whole 32dp box is tappable, not just the padded
        // icon area.
        Box(
            modifier = modifier
                .size(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(ColorFF808080, RoundedCornerShape(4.dp))
                .clickable { onClick() }
                .testTagWithResourceId("ai_chat_scroll_to_latest_button")
                .padding(horizontal = 8.dp, vertical = 2.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.ArrowDownward,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ColorFF000000
            )
        }
    }
}

/**
 * Chooses the floating element for the current overlay type. Overlay types other than the two
 * handled here draw nothing.
 */
@Composable
private fun ChatRoomOverlayView(
    overlayType: AiChatRoomOverlayType,
    isScrollInProgress: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        when (overlayType) {
            AiChatRoomOverlayType.UpgradeSuccess -> {
                // Remembered per callback so UpgradeSuccessDialog gets a stable onClose lambda
                // across recompositions.
                val onDismiss = remember(onAiChatUiAction) {
                    { onAiChatUiAction(AiChatUiAction.DialogUiAction.DismissUpgradeSuccessDialog) }
                }
                UpgradeSuccessDialog(
                    onClose = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
            AiChatRoomOverlayType.CivilianHoldingsSuggestionButton -> {
                // The free-trial button leaves composition while the shared list is scrolling and
                // returns once scrolling stops, so it never covers content being dragged.
                if (!isScrollInProgress) {
                    val onClick = remember(onAiChatUiAction) { {
                        onAiChatUiAction(AiChatUiAction.BottomBarUiAction.ClickedHoldingsSuggestionsCivilianFreeTrial)
                    } }
                    CivilianFreeTrialFloatingView(
                        onClick = onClick,
                        modifier = Modifier.padding(bottom = 24.dp)
                    )
                }
            }
            else -> Unit
        }
    }
}

/**
 * Preview of the full screen in an idle, completed civilian state with pre-filled input text and
 * the sample conversation.
 */
@Preview
@Composable
private fun AiChatRoomViewPreview() {
    PublicFeatureTheme {
        AiChatRoomView(
            conversationItemList = createPreviewConversationItemList(),
            entireConversationWorkingState = ConversationWorkingState.Idle,
            entireRenderStatus = RenderStatus.Completed,
            inputTextFieldState = rememberTextFieldState("今日走勢如何？"),
            inputImageFilePath = "",
            permissionType = AiChatPermissionType.Civilian,
            historyMessageState = HistoryMessageState(
                loadingState = HistoryMessageState.LoadingState.Idle,
                hasMore = true
            ),
            onAiChatUiAction = {},
            overlayType = AiChatRoomOverlayType.None,
            bottomBarState = AiChatBottomBarState()
        )
    }
}

/**
 * Preview of the loading state. The empty list means no auto-scroll runs and the spacer stays at
 * 0dp.
 */
@Preview
@Composable
private fun AiChatRoomViewLoadingPreview() {
    PublicFeatureTheme {
        AiChatRoomView(
            conversationItemList = emptyList(),
            entireConversationWorkingState = ConversationWorkingState.Loading,
            entireRenderStatus = RenderStatus.Rendering,
            inputTextFieldState = rememberTextFieldState(),
            inputImageFilePath = "",
            permissionType = AiChatPermissionType.Vip,
            historyMessageState = HistoryMessageState(
                loadingState = HistoryMessageState.LoadingState.Idle,
                hasMore = false
            ),
            onAiChatUiAction = {},
            overlayType = AiChatRoomOverlayType.None,
            bottomBarState = AiChatBottomBarState()
        )
    }
}

/**
 * The fixed 400dp height gives the list a finite viewport to measure, so FillGapSpacer can compute
 * a non-zero gap in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun ConversationListViewPreview() {
    PublicFeatureTheme {
        ConversationListView(
            conversationItemList = createPreviewConversationItemList(),
            listState = rememberLazyListState(),
            permissionType = AiChatPermissionType.Civilian,
            onAiChatUiAction = {},
            minBottomGap = DEFAULT_MIN_BOTTOM_GAP,
            modifier = Modifier.height(400.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ScrollToLatestButtonVisiblePreview() {
    PublicFeatureTheme {
        ScrollToLatestButton(
            listState = rememberLazyListState(),
            renderStatus = RenderStatus.Completed,
            conversationWorkingState = ConversationWorkingState.Idle,
            onClick = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Builds two sample items, oldest first: an initial greeting marked isInitItem, then a reply
 * carrying one follow-up QuickInsight question. After reversal the second item is shown nearest
 * the bottom as the newest.
 */
internal fun createPreviewConversationItemList(): List<AiChatConversationItem> {
    return listOf(
        AiChatConversationItem(
            id = "preview-id-1",
            userInput = UserInputState.Question(
                question = AiChatQuestion.AgentGenerated("請問今天股市如何？"),
                isInitItem = true
            ),
            message = AiChatMessage.PureTextMessage(
                text = "歡迎使用 AI 助理，請問有什麼可以幫助您的？"
            ),
            aiChatIcon = AiChatMessageIcon.Bee,
            messageWorkingState = MessageWorkingState.Completed
        ),
        AiChatConversationItem(
            id = "preview-id-2",
            userInput = UserInputState.Question(
                question = AiChatQuestion.AgentGenerated("請問今天股市如何？")
            ),
            message = AiChatMessage.PureTextMessage(
                text = "今天台股表現亮眼，加權指數上漲超過 200 點。建議投資人持續關注市場動態。",
                extendQuestionList = listOf(
                    AiChatQuestion.QuickInsight(
                        displayQuestion = "明天的投資建議是什麼？",
                        questionKey = AiChatQuestion.QuickInsight.QuestionKey(parentKey = null, id = 1),
                        nodeType = AiChatQuestion.QuickInsight.NodeType.Head,
                        extensionIds = emptyList(),
                        extensionKeys = emptyList(),
                        hasRead = false
                    )
                )
            ),
            aiChatIcon = AiChatMessageIcon.Wave,
            messageWorkingState = MessageWorkingState.Completed
        )
    )
}
