/*
 * After the shared default delay, reports that the default conversation has finished displaying by
 * sending a Complete display-status action through the callback.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import com.privovio.publicfeature.feature.stockguru.extenstion.STOCK_GURU_DEFAULT_DISPLAY_STATUS_CHANGE_DELAY_TIME
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import kotlinx.coroutines.delay

private class SendDefaultConversationCompleteDelayed(
    private val onStockGuruUiAction: (StockGuruUiAction) -> Unit,
) {
    suspend operator fun invoke() {
        // Suspends the caller; if the coroutine is cancelled during this wait, no action is sent
        // at all.
        delay(STOCK_GURU_DEFAULT_DISPLAY_STATUS_CHANGE_DELAY_TIME)
        onStockGuruUiAction(
            StockGuruUiAction.ChangeConversationStructureDisplayStatus.DefaultConversation(DisplayStatus.Complete)
        )
    }
}
