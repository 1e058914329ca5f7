/*
 * Waits 300 ms, then reports the new conversation as fully displayed; internal visibility lets
 * LaunchNewConversationComplete in another file use it.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import kotlinx.coroutines.delay

internal class SendNewConversationCompleteDelayed(
    private val onStockGuruUiAction: (StockGuruUiAction) -> Unit,
) {
    suspend operator fun invoke() {
        // This is a fixed 300 ms, unlike the default-conversation variant, which uses a shared
        // constant.
        delay(300L)
        onStockGuruUiAction(
            StockGuruUiAction.ChangeConversationStructureDisplayStatus.NewConversation(DisplayStatus.Complete)
        )
    }
}
