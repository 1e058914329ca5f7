/*
 * Holds the immutable state of the custom-group screen: the group list and selected item, dropdown
 * and viewport height, typing status and typewriter delay, the important-info and
 * empty-conversation shield flags, nested dialog and conversation state, and the working state.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruDialogState

internal data class CustomGroupStockGuruUiState(
    val customGroupItems: List<CustomGroupItem> = listOf(),
    val selectedItem: CustomGroupItem? = null,
    val isDropDownMenuExpanded: Boolean = false,
    val viewPortHeight: Int = 0,
    val entireViewTypingStatus: TypingStatus = TypingStatus.NAN,
    val typewriterDelayInMillis: Long = Long.MIN_VALUE,
    val isShowImportantInfo: Boolean = false,
    val isShowDefaultConversationEmptyShield: Boolean = false,
    val dialogState: StockGuruDialogState = StockGuruDialogState(),
    val conversationState: StockGuruConversationState = StockGuruConversationState(),
    val workingState: WorkingState = WorkingState.Idle
)
