/*
 * Renders a stock-specific chat screen from TwStockGuruViewModel's uiState: a title bar, a
 * divider, then a loading, conversation or error body chosen by workingState, plus law-information
 * and extra-questions dialogs whose visibility is read from dialogState. User actions from the
 * title bar and chat room go up as StockGuruUiAction to viewModel.updateUiAction and are then
 * passed to logEvents for analytics. One-shot events from viewModel.uiEvent are collected in
 * HandleEvent to open a similar stock's page or to log a submitted question. Dialogs open and
 * close only by sending actions to the view model, so uiState stays the single place that decides
 * what is shown.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruChangeMoreTopicQuestionClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruDefaultContentViewed
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruExtraQuestionsClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruLawInformationClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruMainTopicClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruSimilarStocksClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruSubmitExtraQuestions
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruTopicClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logTwStockGuruViewed
import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.feature.stockguru.model.manager.stock.StockPageInputData
import com.privovio.publicfeature.feature.stockguru.model.title.StockGuruTitleLeftSlotType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruEventLogParam
import com.privovio.publicfeature.feature.stockguru.screen.twstock.data.TwStockGuruUiEvent
import com.privovio.publicfeature.feature.stockguru.screen.twstock.data.TwStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.view.chatroom.StockGuruChatRoomView
import com.privovio.publicfeature.feature.stockguru.view.composable.LoadingScreen
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruErrorContentView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.dialog.extraquestion.ExtraQuestionsDialog
import com.privovio.publicfeature.feature.stockguru.view.dialog.law.StockGuruLawDialog
import com.privovio.publicfeature.feature.stockguru.view.title.StockGuruTitleView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * 台股股神建構頁面
 *
 * @param stockId 股票id
 * @param onDismiss 要關閉頁面
 * @param modifier Modifier
 * @param viewModel viewModel
 */
@Composable
fun TwStockGuruScreen(
    stockId: String,
    onDismiss: () -> Unit,
    eventLogParam: StockGuruEventLogParam,
    modifier: Modifier = Modifier,
    viewModel: TwStockGuruViewModel = koinViewModel(
        parameters = {
            parametersOf(stockId)
        }
    )
) {
    // The lambdas below read uiState.value when they run rather than when they are created, so
    // logEvents gets the commodityId current at click time.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Each action goes to the view model first and is then logged; before data loads commodityId
    // may still be empty, which is why logEvents skips the default-content event for an empty id.
    InternalScreen(
        state = uiState.value,
        onDismiss = onDismiss,
        onStockGuruUiAction = { action ->
            viewModel.updateUiAction(action = action)
            logEvents(
                action = action,
                stockId = uiState.value.appCommodity.commodityId
            )
        },
        modifier = modifier
            .background(color = ColorFF252525),
        eventLogParam = eventLogParam,
    )

    // 法律資訊
    val showingLawInfoDialog = uiState.value.dialogState.showingLawInfoDialog
    // Dismissing sends visible = false straight to the view model, bypassing logEvents, so closing
    // the dialog is never logged; only an open action that passes through InternalScreen's
    // callback is.
    StockGuruLawDialog(
        showDialog = showingLawInfoDialog,
        onDismiss = {
            viewModel.updateUiAction(StockGuruUiAction.ClickLawInformationButton(visible = false))
        }
    )

    // 額外提問
    val showingExtraQuestionsDialog = uiState.value.dialogState.showingExtraQuestionsDialog
    // The dialog's current text is held in dialogState, so it survives recomposition and is shown
    // again when the dialog reopens.
    val extraQuestionsUserInput = uiState.value.dialogState.extraQuestionsUserInput
    // Actions from this dialog go straight to the view model without logEvents; a submitted
    // question is logged instead when the SubmitExtraQuestions event reaches HandleEvent.
    ExtraQuestionsDialog(
        showDialog = showingExtraQuestionsDialog,
        extraQuestionsUserInput = extraQuestionsUserInput,
        onDismiss = {
            viewModel.updateUiAction(StockGuruUiAction.TwStockGuru.ClickExtraQuestionsButton(visible = false))
        },
        onStockGuruUiAction = { viewModel.updateUiAction(it) }
    )

    // Starts the event collector that runs while this screen stays in composition.
    HandleEvent(
        onDismiss = onDismiss,
        viewModel = viewModel
    )
}

@Composable
private fun InternalScreen(
    state: TwStockGuruUiState,
    onDismiss: () -> Unit,
    eventLogParam: StockGuruEventLogParam,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Lays out a fixed title row, then a divider, then a body that fills the remaining space
    // according to the loading state.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 標題列
        val titleType = StockGuruTitleLeftSlotType.ExtraQuestionButton
        // The left slot is always the extra-questions button; tapping it sends visible = true,
        // which opens the dialog and is logged as an extra-questions click.
        StockGuruTitleView(
            leftSlotType = titleType,
            onClickSlot = {
                onStockGuruUiAction(StockGuruUiAction.TwStockGuru.ClickExtraQuestionsButton(visible = true))
            },
            onDismiss = onDismiss,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth()
        )
        Divider(
            color = ColorFF333333
        )
        // Idle and Loading share the loading screen, so the body never renders empty before the
        // first fetch; Error is matched by type because it is a class carrying data.
        when (state.workingState) {
            WorkingState.Idle, WorkingState.Loading -> {
                LoadingScreen(
                    modifier = Modifier.fillMaxSize(),
                    text = "台股股神建構中..."
                )
            }

            WorkingState.Loaded -> {
                // The conversation, typing status, viewport height and typewriter delay are passed
                // through unchanged from the state.
                TwStockGuruLoadedView(
                    modifier = Modifier.fillMaxSize(),
                    state = state.conversationState,
                    status = state.entireViewTypingStatus,
                    onStockGuruUiAction = onStockGuruUiAction,
                    stockId = state.appCommodity.commodityId,
                    viewPortHeight = state.viewPortHeight,
                    typewriterDelayInMillis = state.typewriterDelayInMillis,
                    eventLogParam = eventLogParam,
                )
            }

            is WorkingState.Error -> {
                StockGuruErrorContentView(
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
        }
    }
}

/**
 * Shows the chat room once loading succeeds, or the error view when the default conversation has
 * no items, and logs a single view event on entry.
 */
@Composable
private fun TwStockGuruLoadedView(
    stockId: String,
    state: StockGuruConversationState,
    status: TypingStatus,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    eventLogParam: StockGuruEventLogParam,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so this runs once each time the loaded view enters composition; the type is
    // taken from the state at that moment, for example "empty" for zero default items and "guide"
    // otherwise, and is not logged again if the list changes later.
    LaunchedEffect(key1 = Unit, block = {
        val conversationType =
            if (state.defaultConversation.conversationItemList.isEmpty()) "empty" else "guide"
        analyticsAdapter.logTwStockGuruViewed(
            stockId = stockId,
            type = conversationType,
            iconType = eventLogParam.iconType,
        )
    })
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A loaded state with no default conversation items is treated like a failure and shows
        // the error view.
        if (state.defaultConversation.conversationItemList.isEmpty()) {
            StockGuruErrorContentView(
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // 聊天室
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The interaction button field is hidden, its close callback does nothing, and
                // there is no bottom bar or tint between the old and default conversations.
                StockGuruChatRoomView(
                    oldConversation = state.oldConversation,
                    defaultConversation = state.defaultConversation,
                    newConversation = state.newConversation,
                    mainTopicList = state.mainTopicList,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 8.dp),
                    entireViewTypingStatus = status,
                    viewPortHeight = viewPortHeight,
                    typewriterDelayInMillis = typewriterDelayInMillis,
                    isInteractionButtonFieldVisible = false,
                    onCloseInteractionButtonField = {},
                    stockGuruBottomBarType = StockGuruBottomBarType.None,
                    isNeedTintConversationBetweenOldAndDefault = false,
                    onStockGuruUiAction = onStockGuruUiAction
                )
            }
        }
    }
}

@Composable
private fun HandleEvent(
    onDismiss: () -> Unit,
    viewModel: TwStockGuruViewModel
) {
    // The context is captured here and used inside the effect to build and start the stock page
    // intent.
    val context = LocalContext.current

    // Keyed on Unit, the collection starts once and stays active while HandleEvent is composed;
    // collectLatest cancels handling of an event that is still running when a newer one arrives.
    LaunchedEffect(
        key1 = Unit,
        block = {
            viewModel.uiEvent.collectLatest { uiEvent ->
                when (uiEvent) {
                    is TwStockGuruUiEvent.LinkToSimilarStock -> {
                        // stockPageContract is nullable; when it is null no intent is built and no
                        // page opens.
                        val intent = viewModel.manager.stockPageContract?.createIntent(
                            context = context,
                            input = StockPageInputData(
                                stockId = uiEvent.stockId,
                                stockName = uiEvent.stockName,
                                null
                            )
                        )
                        intent?.let {
                            // Starts the similar stock's page from the current context.
                            context.startActivity(it)
                        }
                        // The screen is closed even when no intent was created, so tapping a
                        // similar stock always dismisses it.
                        onDismiss.invoke()
                    }
                    is TwStockGuruUiEvent.SubmitExtraQuestions -> {
                        // 送出提問事件埋點
                        analyticsAdapter.logTwStockGuruSubmitExtraQuestions(uiEvent.userInput)
                    }
                }
            }
        }
    )

}

/**
 * Maps UI actions to analytics calls and ignores any action not listed; it runs only for actions
 * from InternalScreen's callback, not for dialog dismissals or extra-questions dialog input.
 */
private fun logEvents(
    action: StockGuruUiAction,
    stockId: String
) {
    // Matched by equality rather than by type, unlike the other branches.
    if (action == StockGuruUiAction.TwStockGuru.LogDefaultContentEvent) {
        // stockId為空字串時不記錄
        if (stockId.isEmpty()) return
        analyticsAdapter.logTwStockGuruDefaultContentViewed(stockId = stockId)

    } else if (action is StockGuruUiAction.ClickRemainedTopic) {
        // Remaining topics are logged as "child" with the topic's code, while topics from the
        // more-questions button are logged as "parent".
        analyticsAdapter.logTwStockGuruTopicClicked(topicType = "child", topicId = action.topic.code)

    } else if (action is StockGuruUiAction.ExtendTopicAction.ClickMoreTopicQuestionButton) {
        // Picks a main-topic event name from the topic type; for example, CompanyIntroduction
        // gives "StkRealtime_AIGuideCompanyIntro_clicked", and any type not listed gives null.
        val mainTopicEventName = when (action.topic.type) {
            TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract -> {
                "StkRealtime_AIGuideLSInsight_clicked"
            }

            TopicType.CompanyIndustryIntroduction.CompanyIntroduction -> {
                "StkRealtime_AIGuideCompanyIntro_clicked"
            }

            TopicType.MarketInterpretation.ShortTermSummary -> {
                "StkRealtime_AIGuideMKTInsight_clicked"
            }

            TopicType.OperationSuggestions.TeacherOpinion -> {
                "StkRealtime_AIGuideTradeTips_clicked"
            }

            TopicType.StockPriceSuggestions.StockPriceEvaluation -> {
                "StkRealtime_AIGuideValue_clicked"
            }

            TopicType.MarketPerspective.MarketDirectionSummary -> {
                "StkRealtime_AIGuideMKTViews_clicked"
            }

            TopicType.RelatedStocks.RecommendedSimilarStocks -> {
                // Similar stocks log their own event here and return null, so no main-topic event
                // follows, though the parent topic event below still does.
                analyticsAdapter.logTwStockGuruSimilarStocksClicked()
                null
            }

            else -> null
        }

        // Logs the main-topic event only for types that produced a name.
        if (mainTopicEventName != null) {
            analyticsAdapter.logTwStockGuruMainTopicClicked(mainTopicEventName)
        }

        // Logged for every more-questions click, whether or not a main-topic event was sent.
        analyticsAdapter.logTwStockGuruTopicClicked(topicType = "parent", topicId = action.topic.code)

    } else if (action is StockGuruUiAction.TwStockGuru.ClickExtraQuestionsButton) {
        // Only opening is logged; visible = false means the dialog is closing.
        if (action.visible) {
            analyticsAdapter.logTwStockGuruExtraQuestionsClicked()
        }
    } else if (action is StockGuruUiAction.ClickLawInformationButton) {
        // As with extra questions, only the click that opens the law dialog is counted.
        if (action.visible) {
            analyticsAdapter.logTwStockGuruLawInformationClicked()
        }
    } else if (action is StockGuruUiAction.ExtendTopicAction.ClickChangeOtherTopics) {
        // Carries no topic data, so only the click itself is recorded.
        analyticsAdapter.logTwStockGuruChangeMoreTopicQuestionClicked()
    }
}
