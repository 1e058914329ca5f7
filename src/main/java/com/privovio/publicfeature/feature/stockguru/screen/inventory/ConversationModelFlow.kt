/*
 * Supplies a private flow that emits one default conversation state and then completes.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruConversationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 當前聊天狀態
 */
private fun conversationModelFlow(): Flow<StockGuruConversationState> {
    return flow {
        // Emits a single value built from constructor defaults.
        emit(StockGuruConversationState())
    }
}
