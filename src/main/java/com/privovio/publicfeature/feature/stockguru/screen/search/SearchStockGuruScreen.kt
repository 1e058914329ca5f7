package com.privovio.publicfeature.feature.stockguru.screen.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSchDetailClicked
import com.privovio.publicfeature.feature.analytics.extension.logSchDetailShowed
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.feature.stockguru.model.title.StockGuruTitleLeftSlotType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruBottomSheetType
import com.privovio.publicfeature.feature.stockguru.screen.search.data.SearchStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.view.chatroom.StockGuruChatRoomView
import com.privovio.publicfeature.feature.stockguru.view.composable.LoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruErrorContentView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.dialog.law.StockGuruLawDialog
import com.privovio.publicfeature.feature.stockguru.view.title.StockGuruTitleView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SearchStockGuruScreen(
    searchPackage: StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SearchStockGuruViewModel = koinViewModel {
        // The search package reaches the ViewModel only as a creation parameter. A retained
        // ViewModel for the same owner keeps the package it was first built with, even if a
        // different one is passed on a later call.
        parametersOf(searchPackage)
    }
) {
    // Collection is tied to the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val viewState: SearchStockGuruUiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The background colour is added on top of the caller's modifier, so callers do not need to
    // set it themselves.
    InternalScreen(
        viewState = viewState,
        onDismiss = onDismiss,
        onStockGuruUiAction = { stockGuruUiAction ->
            if (stockGuruUiAction is StockGuruUiAction.ExtendTopicAction.ClickMoreTopicQuestionButton) {
                // Only the more-topic-question click is logged here, and the log happens before
                // the action is forwarded. Every other action goes straight to the ViewModel
                // without analytics.
                analyticsAdapter.logSchDetailClicked()
            }
            viewModel.updateUiAction(stockGuruUiAction)
        },
        modifier = modifier.background(color = ColorFF252525)
    )

    // Visibility is read from the dialog state, so dismissing must send
    // ClickLawInformationButton(false) back to the ViewModel. Without that, the dialog would stay
    // shown on the next recomposition.
    StockGuruLawDialog(
        show = viewState.dialogState.showingLawInfoDialog,
        onDismiss = {
            viewModel.updateUiAction(StockGuruUiAction.ClickLawInformationButton(false))
        }
    )
}

@Composable
internal fun InternalScreen(
    viewState: SearchStockGuruUiState,
    onDismiss: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // There is no left slot and the title click does nothing in this screen. Only the close
        // button acts, and it maps straight to onDismiss.
        StockGuruTitleView(
            stockGuruTitleLeftSlotType = StockGuruTitleLeftSlotType.None,
            onClickTitle = {},
            onCloseClick = onDismiss,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth(),
        )

        Divider(
            color = ColorFF333333,
        )

        when (viewState.workingState) {
            // Idle is rendered the same as Loading, so the screen shows the loading text before
            // the first load starts instead of an empty area.
            WorkingState.Loading, WorkingState.Idle -> {
                LoadingScreen(
                    textRes = "搜尋股神建構中...",
                    modifier = Modifier.fillMaxSize()
                )
            }
            is WorkingState.Error -> {
                // Every error code falls through to the same generic error view. The code itself
                // is not shown to the user.
                StockGuruErrorContentView(
                    modifier = Modifier.fillMaxSize()
                )
            }
            WorkingState.Loaded -> {
                // These values are passed through unchanged from the UI state. A viewPortHeight of
                // 0, as in the previews, is forwarded as is.
                SearchStockGuruLoadedView(
                    state = viewState.conversationState,
                    status = viewState.entireViewTypingStatus,
                    viewPortHeight = viewState.viewPortHeight,
                    typewriterDelayInMillis = viewState.typewriterDelayInMillis,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

@Composable
private fun SearchStockGuruLoadedView(
    state: StockGuruConversationState,
    status: TypingStatus,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A loaded state with no default conversation items still renders the error view, and the
        // showed event is not logged in that case.
        if (state.defaultConversation.conversationItemList.isEmpty()) {
            StockGuruErrorContentView(
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // Keyed on Unit, so the showed event is logged once each time this branch enters
            // composition, not on every recomposition. If the list goes empty and then fills
            // again, the effect is started again and logs a second time.
            LaunchedEffect(key1 = Unit) {
                analyticsAdapter.logSchDetailShowed()
            }

            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // This screen always uses the floating layout with no bottom bar and no left
                // avatar. Only the conversation lists, typing status and timing come from state.
                StockGuruChatRoomView(
                    oldConversation = state.oldConversation,
                    defaultConversation = state.defaultConversation,
                    newConversation = state.newConversation,
                    mainTopicList = state.mainTopicList,
                    status = status,
                    viewPortHeight = viewPortHeight,
                    typewriterDelayInMillis = typewriterDelayInMillis,
                    isFloatingModel = true,
                    needLeftAvatar = {},
                    needLeftAvatarType = StockGuruBottomBarType.None,
                    needBottomBar = false,
                    onStockGuruUiAction = onStockGuruUiAction,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            horizontal = 8.dp
                        ),
                )
            }
        }
    }
}

/**
 * Loading preview. Its empty conversation state is never read, because the loading branch does not
 * look at it.
 */
@Preview(showBackground = true)
@Composable
private fun InternalScreenLoadingPreview() {
    PublicFeatureTheme {
        InternalScreen(
            viewState = SearchStockGuruUiState(
                conversationState = StockGuruConversationState(),
                workingState = WorkingState.Loading,
                typingMessage = "",
                entireViewTypingStatus = TypingStatus.InProgress,
                typewriterDelayInMillis = Constants.TYPE_WRITER_CHAR_DELAY_MS,
                dialogState = DialogState(),
                viewPortHeight = 0,
            ),
            onDismiss = {},
            onStockGuruUiAction = {},
        )
    }
}

/**
 * Error preview. The chosen error code does not change what is drawn, since every error shows the
 * same view.
 */
@Preview(showBackground = true)
@Composable
private fun InternalScreenErrorPreview() {
    PublicFeatureTheme {
        InternalScreen(
            viewState = SearchStockGuruUiState(
                conversationState = StockGuruConversationState(),
                workingState = WorkingState.Error(errorCode = WorkingState.ErrorCode.EMPTY_CONVERSATION),
                typingMessage = "",
                entireViewTypingStatus = TypingStatus.Idle,
                dialogState = DialogState(),
                typewriterDelayInMillis = Constants.TYPE_WRITER_CHAR_DELAY_MS,
                viewPortHeight = 0,
            ),
            onDismiss = {},
            onStockGuruUiAction = {},
        )
    }
}

/**
 * Loaded preview. The default conversation must be non-empty here, or the loaded branch would fall
 * back to the error view.
 */
@Preview(showBackground = true)
@Composable
private fun InternalScreenLoadedPreview() {
    PublicFeatureTheme {
        InternalScreen(
            viewState = SearchStockGuruUiState(
                conversationState = StockGuruConversationState(
                    defaultConversation = loadUserQuestion().copy().apply {
                        // Existing messages are cleared first, so the list holds exactly the three
                        // sample items added below.
                        clearMessages()
                        addMessage(StockGuruConversationItem.Question(message = "林志遠"))

                        addMessage(
                            StockGuruConversationItem.Answer(
                                message = "根據您提供的資料，2330台積電的分析如下：\n" +
                                        "\n" +
                                        "### 基本資訊\n" +
                                        "- **股票代號及名稱**：2330 台積電\n" +
                                        "- **當前股價**：590.00 元\n" +
                                        "- **產業**：半導體\n" +
                                        "\n" +
                                        "---\n" +
                                        "\n" +
                                        "### 投資策略與風格\n" +
                                        "- **多空操作模式**：根據目前的數據，台積電的主導模式為「多頭模式」，這意味著市場整體趨勢向上，投資者對公司未來的表現持樂觀態度。\n" +
                                        "- **投資人擅用方法**：可以使用「順勢交易法」，也就是跟隨市場主流趨勢進行操作，這樣能在上漲趨勢中獲得更高的收益。\n" +
                                        "\n" +
                                        "在投資風格的分析中，根據最新的數據顯示，**技術面因子擁有最好的表現**，最多人採用與之相關的策略。這表明技術分析在選股時佔有重要地位，指標如 RSI 和 MACD 經常被用來判斷股票的短期走勢。\n" +
                                        "\n" +
                                        "###",
                                messageContentType = StockGuruChatContentType.Manual(
                                    groupId = 0,
                                    peopleAnalyzeTypewriterTimeInMill = null,
                                    storyAnalyzeTypewriterTimeInMill = null,
                                    stockHandicappingTypewriterTimeInMill = null,
                                    stockAnalyzeTypewriterTimeInMill = null,
                                    singleKLineTypewriterTimeInMill = null,
                                ),
                            )
                        )
                        // The second answer uses the subscription content type, so the preview
                        // covers both a manual answer and a subscription card in one list.
                        addMessage(
                            StockGuruConversationItem.Answer(
                                message = "根據您提供的資訊，林志遠目前的投資方案包含幾種不同的類型：\n" +
                                        "\n" +
                                        "1. **全年無休**：有 2 個投資方案\n" +
                                        "2. **保護股神**：有 1 個投資方案\n" +
                                        "3. **存股大將**：有 1 個投資方案\n" +
                                        "\n" +
                                        "如果您對特定的投資方案或任何相關資訊有興趣，可以告訴我，這樣我才能提供更具體的內容幫助您！",
                                messageContentType = StockGuruChatContentType.Subscription(
                                    title = "訂閱全部策略家、點睛財經策略筆記、新聞範疇",
                                    buttonText = "共7中策略家集中火力！每月陪你重寫成功典範",
                                    cardUiState = CardUiState(
                                        cardFunction = CardFunction.Subscribe,
                                        topicList = listOf(
                                            StockGuruPageInfo.MESSAGE_RECOMMEND_PAGE_DATA_LIST.first(),
                                            StockGuruPageInfo.MESSAGE_RECOMMEND_PAGE_TAIEX_NEWS.first()
                                        ),
                                        subUiState = MoreTopicSubUiState(
                                            titleUiState = TitleUiState(
                                                info = "點睛即時訊息",
                                            ),
                                            showArrowBack = false,
                                        )
                                    ),
                                    groupId = "ATMC20082022",
                                    objectivePrice = 5_999,
                                    originPrice = 4_999,
                                ),
                            )
                        )
                    }
                ),
                workingState = WorkingState.Loaded,
                typingMessage = "",
                entireViewTypingStatus = TypingStatus.InProgress,
                typewriterDelayInMillis = Constants.TYPE_WRITER_CHAR_DELAY_MS,
                dialogState = DialogState(),
                viewPortHeight = 0,
            ),
            onDismiss = {},
            onStockGuruUiAction = {},
        )
    }
}
