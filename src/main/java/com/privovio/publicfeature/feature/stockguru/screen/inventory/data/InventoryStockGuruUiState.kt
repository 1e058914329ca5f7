/*
 * Holds one immutable snapshot of the inventory stock guru screen's UI state: conversation and
 * dialog state, viewport height, read status, typing status, typewriter delay, holdings
 * suggestions, dialog flags and overall working state. Because it is a data class, copy() derives
 * changed snapshots, and equals compares every field.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory.data

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.data.InventoryStockGuruReadStatus
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruDialogState

/**
 * Every field has a default, so a no-argument instance is a complete initial state: flags false,
 * viewPortHeight 0, typewriterDelayInMillis Long.MIN_VALUE, workingState Idle.
 */
data class InventoryStockGuruUiState(
    val conversationState: StockGuruConversationState = StockGuruConversationState(),
    val inventoryStockGuruDialogState: StockGuruDialogState = StockGuruDialogState(),
    val viewPortHeight: Int = 0,
    val readStatus: InventoryStockGuruReadStatus = InventoryStockGuruReadStatus.None,
    val entireViewTypingStatus: TypingStatus = TypingStatus.NAN,
    val typewriterDelayInMillis: Long = Long.MIN_VALUE,
    val isShowImportantInfo: Boolean = false,
    val hasInventories: Boolean = false,
    /** 持股建議 UI 狀態 */
    val holdingsSuggestionState: HoldingsSuggestionUiState = HoldingsSuggestionUiState(),
    /** 是否顯示升級成功對話框 */
    val isShowUpgradeSuccessDialog: Boolean = false,
    /** 整體工作狀態 */
    val workingState: WorkingState = WorkingState.Idle
)
