/*
 * Holds three composable lambdas that each render InternalScreen with a fixed
 * SearchStockGuruUiState, a full-size modifier on the ColorFF252525 background, and empty
 * onRefreshClick and onUiAction handlers, so taps in a preview change nothing. The lambdas differ
 * only in the state they pass, so each one shows how InternalScreen reacts to one workingState.
 * Nothing is shared between them and no call order is needed, since each builds its state fresh
 * every time it is invoked.
 */
package com.privovio.publicfeature.feature.stockguru.screen.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.screen.search.data.SearchStockGuruUiState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import kotlin.collections.listOf

// Preview content of the search screen in its loading, error and loaded states.
internal object ComposableSingletonsSearchStockGuruScreenKt {
    /**
     * Only workingState is set to Loading here; conversationState and any other
     * SearchStockGuruUiState fields are left at their defaults, so this shows the loading branch
     * with no conversation data behind it.
     */
    internal val loadingPreview: @Composable () -> Unit = {
        InternalScreen(
            uiState = SearchStockGuruUiState(
                workingState = WorkingState.Loading
            ),
            onRefreshClick = {},
            onUiAction = {},
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorFF252525)
        )
    }

    /**
     * The error is a bare Throwable with no message or cause, so the preview shows the generic
     * error branch rather than any error-specific text.
     */
    internal val errorPreview: @Composable () -> Unit = {
        InternalScreen(
            uiState = SearchStockGuruUiState(
                workingState = WorkingState.Error(
                    error = Throwable()
                )
            ),
            onRefreshClick = {},
            onUiAction = {},
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorFF252525)
        )
    }

    /**
     * Marks all three conversation structures Complete and Loaded, but only recentStructure has an
     * item; faqStructure and searchStructure keep their default itemList. The single item uses a
     * SearchStockQuestion topic whose searchStockQuestion equals the item's question, and its
     * one-string PureTextResponse is already Loaded, so the answer renders at once with no pending
     * response.
     */
    internal val loadedPreview: @Composable () -> Unit = {
        InternalScreen(
            uiState = SearchStockGuruUiState(
                conversationState = StockGuruConversationState(
                    faqStructure = ConversationStructure(
                        displayStatus = DisplayStatus.Complete,
                        workingState = WorkingState.Loaded
                    ),
                    recentStructure = ConversationStructure(
                        itemList = listOf(
                            ConversationItem(
                                topicAnswer = TopicAnswer(
                                    index = "1",
                                    text = "搜尋股神問題",
                                    type = TopicType.SearchStockQuestion,
                                    searchStockQuestion = "台積電的最新財報？"
                                ),
                                question = "台積電的最新財報？",
                                response = ResponseType.PureTextResponse(
                                    content = listOf(
                                        "這是預設的搜尋股神回應內容。"
                                    )
                                ),
                                responseWorkingState = WorkingState.Loaded
                            )
                        ),
                        displayStatus = DisplayStatus.Complete,
                        workingState = WorkingState.Loaded
                    ),
                    searchStructure = ConversationStructure(
                        displayStatus = DisplayStatus.Complete,
                        workingState = WorkingState.Loaded
                    )
                ),
                workingState = WorkingState.Loaded
            ),
            onRefreshClick = {},
            onUiAction = {},
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorFF252525)
        )
    }
}
