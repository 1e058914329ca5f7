/*
 * Shows the search stock guru screen: a Koin-provided view model is built from the search package,
 * its UI state is collected with lifecycle awareness, and a title, a divider and a state-chosen
 * body are drawn from it. Every user action from the child views comes back up through one
 * callback into viewModel.updateUiAction, and one action type is also logged to analytics first.
 * The law dialog is shown from the same state, and closing it sends an action back so the view
 * model can clear the flag. The previews drive the stateless InternalScreen with fixed states for
 * loading, error and loaded.
 */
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
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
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

/**
 * Stateful entry point. It owns the view model and wires state and actions into the stateless
 * InternalScreen and the law dialog.
 */
@Composable
fun SearchStockGuruScreen(
    searchPackage: StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SearchStockGuruViewModel = koinViewModel {
        // The search package reaches the view model only through this factory lambda, as a Koin
        // parameter.
        parametersOf(searchPackage)
    }
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The by
    // delegate makes each read of viewState return the latest value and schedule recomposition.
    val viewState: SearchStockGuruUiState by viewModel.uiState.collectAsStateWithLifecycle()

    InternalScreen(
        viewState = viewState,
        onDismiss = onDismiss,
        onStockGuruUiAction = { stockGuruUiAction ->
            if (stockGuruUiAction is StockGuruUiAction.ExtendTopicAction.ClickMoreTopicQuestionButton) {
                // Only ClickMoreTopicQuestionButton is logged, and it is logged before forwarding.
                // Every action, including this one, still reaches updateUiAction afterwards.
                analyticsAdapter.logSchDetailClicked()
            }
            viewModel.updateUiAction(stockGuruUiAction)
        },
        modifier = modifier.background(color = ColorFF252525)
    )

    // The dialog sits outside InternalScreen's Column, so it does not take part in that layout.
    // Its visibility comes only from dialogState. Dismissing it sends
    // ClickLawInformationButton(false), and the dialog stays visible until the view model clears
    // showingLawInfoDialog in response.
    StockGuruLawDialog(
        showDialog = viewState.dialogState.showingLawInfoDialog,
        onDismiss = {
            viewModel.updateUiAction(StockGuruUiAction.ClickLawInformationButton(false))
        }
    )
}

/**
 * Stateless layout. It takes plain state and callbacks and no view model, so the previews below
 * can render it with hand-built states.
 */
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
        // The title has no left slot, so its slot click is a no-op. Dismiss goes straight to the
        // caller, and other title actions share the screen's action callback.
        StockGuruTitleView(
            leftSlotType = StockGuruTitleLeftSlotType.None,
            onClickSlot = {},
            onDismiss = onDismiss,
            onStockGuruUiAction = onStockGuruUiAction,
            modifier = Modifier.fillMaxWidth(),
        )

        Divider(
            color = ColorFF333333,
        )

        // Idle and Loading both show the loading text, so nothing else is drawn before the first
        // load completes. Every Error shows the same generic view, whatever throwable it carries.
        when (viewState.workingState) {
            WorkingState.Loading, WorkingState.Idle -> {
                LoadingScreen(
                    text = "搜尋股神建構中...",
                    modifier = Modifier.fillMaxSize()
                )
            }
            is WorkingState.Error -> {
                StockGuruErrorContentView(
                    modifier = Modifier.fillMaxSize()
                )
            }
            // Only the Loaded state reads the conversation state, typing status, viewport height
            // and typewriter delay.
            WorkingState.Loaded -> {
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

/**
 * Body for the Loaded working state. Even when loading has succeeded, this view can still fall
 * back to the error view.
 */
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
        // Only the default conversation is checked; the old and new lists are not. For example,
        // Loaded with an empty defaultConversation and a non-empty oldConversation still shows the
        // error view.
        if (state.defaultConversation.conversationItemList.isEmpty()) {
            StockGuruErrorContentView(
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // With the Unit key, the effect runs when this branch enters composition, not on each
            // recomposition. If the list empties and then fills again, the branch re-enters and
            // the detail-shown event is logged a second time.
            LaunchedEffect(key1 = Unit) {
                analyticsAdapter.logSchDetailShowed()
            }

            // The same modifier the Column received is applied here again. The chat room is pinned
            // to the top start and padded 8 dp horizontally.
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // This screen has no interaction bar and no tint item. Only the conversation lists,
                // typing status and timing come from state.
                StockGuruChatRoomView(
                    oldConversation = state.oldConversation,
                    defaultConversation = state.defaultConversation,
                    newConversation = state.newConversation,
                    mainTopicList = state.mainTopicList,
                    entireViewTypingStatus = status,
                    viewPortHeight = viewPortHeight,
                    typewriterDelayInMillis = typewriterDelayInMillis,
                    isInteractionButtonFieldVisible = false,
                    onCloseInteractionButtonField = {},
                    stockGuruBottomBarType = StockGuruBottomBarType.None,
                    isNeedTintConversationBetweenOldAndDefault = false,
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
 * The conversation state is empty here, but Loading never reads it, so the preview shows only the
 * title, the divider and the loading text.
 */
@Preview(showBackground = true)
@Composable
private fun InternalScreenLoadingPreview() {
    PublicFeatureTheme {
        // A viewPortHeight of 0 is enough for every preview, because the Loading and Error
        // branches do not use it.
        InternalScreen(
            viewState = SearchStockGuruUiState(
                conversationState = StockGuruConversationState(),
                workingState = WorkingState.Loading,
                entireViewTypingStatus = TypingStatus.TYPING,
                viewPortHeight = 0,
            ),
            onDismiss = {},
            onStockGuruUiAction = {},
        )
    }
}

/**
 * Error preview. The error does not change what is drawn, since every error shows the same view.
 */
@Preview(showBackground = true)
@Composable
private fun InternalScreenErrorPreview() {
    // The throwable's message is not shown. The view draws the same error content for any Error.
    PublicFeatureTheme {
        InternalScreen(
            viewState = SearchStockGuruUiState(
                conversationState = StockGuruConversationState(),
                workingState = WorkingState.Error(throwable = IllegalStateException("empty conversation")),
                entireViewTypingStatus = TypingStatus.NAN,
                viewPortHeight = 0,
            ),
            onDismiss = {},
            onStockGuruUiAction = {},
        )
    }
}

/**
 * Loaded preview with one finished text item. Because conversationItemList has one entry, the
 * isEmpty check fails and the chat room is drawn. With an empty list, this same Loaded state would
 * render the error view instead.
 */
@Preview(showBackground = true)
@Composable
private fun InternalScreenLoadedPreview() {
    // The TopicAnswer's userInput matches the item's userInput, and the item's typingStatus FINISH
    // matches the screen-level status, so the sample shows a completed exchange.
    PublicFeatureTheme {
        InternalScreen(
            viewState = SearchStockGuruUiState(
                conversationState = StockGuruConversationState(
                    defaultConversation = ConversationStructure(
                        conversationItemList = listOf(
                            ConversationItem(
                                topic = TopicAnswer(code = "", name = "", type = TopicType.SearchStockQuestion, userInput = "台積電的分析"),
                                userInput = "台積電的分析",
                                response = ResponseType.PureTextResponse(
                                    responseTextList = listOf("根據您提供的資料，2330台積電的分析如下：基本資訊、投資策略與風格。")
                                ),
                                typingStatus = TypingStatus.FINISH,
                                workingState = WorkingState.Loaded
                            )
                        ),
                        workingState = WorkingState.Loaded
                    )
                ),
                workingState = WorkingState.Loaded,
                entireViewTypingStatus = TypingStatus.FINISH,
                viewPortHeight = 0,
            ),
            onDismiss = {},
            onStockGuruUiAction = {},
        )
    }
}
