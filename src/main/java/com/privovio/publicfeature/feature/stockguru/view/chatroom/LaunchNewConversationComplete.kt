/*
 * Starts the delayed new-conversation completion signal in the given coroutine scope, so a caller
 * that can't suspend can trigger it without waiting.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchNewConversationComplete(
    private val coroutineScope: CoroutineScope,
    private val onStockGuruUiAction: (StockGuruUiAction) -> Unit
) {
    operator fun invoke() {
        // Returns at once; the action follows about 300 ms later unless the scope is cancelled
        // first.
        coroutineScope.launch {
            SendNewConversationCompleteDelayed(onStockGuruUiAction).invoke()
        }
    }
}
