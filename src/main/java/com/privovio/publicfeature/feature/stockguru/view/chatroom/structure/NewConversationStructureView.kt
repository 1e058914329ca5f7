/*
 * Renders the newest conversation through the animated item list and, once that list reports it
 * has finished, waits 500 ms and sends a UI action setting the new conversation's display status
 * to Complete. Items, working state, height list, viewport height and typewriter delay pass
 * straight through, and item actions reach the same callback.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item.DisplayAnimatedConversationItems
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The height list is the caller's own mutable instance, so anything the item list writes into it
 * is visible outside this view.
 */
@Composable
fun NewConversationStructureView(
    newConversation: ConversationStructure,
    viewPortHeight: Int,
    newConversationHeightList: MutableList<Int>,
    typewriterDelayInMillis: Long,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The scope is tied to this composable, so a pending completion delay is cancelled if the view
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val conversationItemList = newConversation.conversationItemList
    val workingState = newConversation.workingState

    DisplayAnimatedConversationItems(
        items = conversationItemList,
        workingState = workingState,
        conversationHeightList = newConversationHeightList,
        viewPortHeight = viewPortHeight,
        typewriterDelayInMillis = typewriterDelayInMillis,
        showConversationComplete = {
            coroutineScope.launch {
                coroutineScope.launch {
                    // Mark the new conversation as complete after a short pause
                    delay(100L * 5)

                    // Sent only after the 100 × 5 = 500 ms delay returns.
                    onStockGuruUiAction(
                        StockGuruUiAction.ChangeConversationStructureDisplayStatus.NewConversation(
                            displayStatus = DisplayStatus.Complete
                        )
                    )
                }
            }
        },
        onStockGuruUiAction = onStockGuruUiAction,
        modifier = modifier
    )
}
