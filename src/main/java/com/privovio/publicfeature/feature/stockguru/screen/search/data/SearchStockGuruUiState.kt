/*
 * One immutable value holding what the search screen shows: questions, conversation and dialog,
 * viewport height, typing and scroll status, typewriter delay, request status and working state.
 */
package com.privovio.publicfeature.feature.stockguru.screen.search.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruDialogState

/**
 * Every field has a default, so SearchStockGuruUiState() gives the starting state;
 * typewriterDelayInMillis defaults to Long.MIN_VALUE rather than zero, which keeps a real zero
 * delay distinct from the initial value.
 */
internal data class SearchStockGuruUiState(
    val searchQuestionItemList: List<SearchQuestionItem> = listOf(),
    val conversationState: StockGuruConversationState = StockGuruConversationState(),
    val dialogState: StockGuruDialogState = StockGuruDialogState(),
    /**
     * 對話集合 ui 元件的高度
     */
    val viewPortHeight: Int = 0,
    /**
     * 整個畫面未來是否要做滾動
     */
    val entireViewTypingStatus: TypingStatus = TypingStatus.NAN,
    /**
     * 要執行 answer 這段 quirk text 的 delayInMillis
     */
    val typewriterDelayInMillis: Long = Long.MIN_VALUE,
    val getSearchResponseStatus: GetSearchResponseStatus = GetSearchResponseStatus.Idle,
    /**
     * 工作狀態
     */
    val workingState: WorkingState = WorkingState.Idle
)
