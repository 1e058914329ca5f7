/*
 * Shows the default conversation's items in a Column and supplies DisplayConversationItems with a
 * completion callback. When that callback is invoked, it waits 300 ms, marks the default
 * conversation Complete and then logs a default-content event, both through onStockGuruUiAction.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item.DisplayConversationItems
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun DefaultConversationStructureView(
    defaultConversation: ConversationStructure,
    isNeedTintItem: Boolean,
    conversationHeightList: MutableList<Int>,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // This scope is tied to this composable, so leaving composition during the delay cancels the
    // coroutine and neither action is sent.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier
    ) {
        // Brings conversationItemList and workingState of defaultConversation into scope.
        with(defaultConversation) {
            // After a short delay, mark the default conversation as complete and log the event
            val onClick: () -> Unit = remember(coroutineScope, onStockGuruUiAction) {
                {
                    // Each invocation launches its own coroutine, so repeated calls send both
                    // actions again.
                    coroutineScope.launch {
                        // The delay is in milliseconds.
                        delay(300)
                        onStockGuruUiAction(
                            StockGuruUiAction.ChangeConversationStructureDisplayStatus.DefaultConversation(
                                DisplayStatus.Complete
                            )
                        )
                        // This runs in the same coroutine after the status change, so the log
                        // always follows it.
                        onStockGuruUiAction.invoke(StockGuruUiAction.TwStockGuru.LogDefaultContentEvent)
                    }
                }
            }
            // isNeedTintItem and the caller's mutable height list are passed on unchanged.
            DisplayConversationItems(
                items = conversationItemList,
                workingState = workingState,
                showConversationComplete = onClick,
                conversationHeightList = conversationHeightList,
                onStockGuruUiAction = onStockGuruUiAction,
                isNeedTintItem = isNeedTintItem,
            )
        }
    }
}
