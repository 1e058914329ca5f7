/*
 * Holds a preview of DisplayConversationItems as a composable lambda value, fed items from
 * getConversationItems in the Loaded state, with isCanScrollPendingFlag set, no unread ranges,
 * firstVisibleIndex and descToIndex at zero, and empty callbacks.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * Being internal, this preview object is visible only within its own module.
 */
internal object DisplayConversationItemsComposables {

    /**
     * DisplayConversationItems rendered with sample conversation items
     * */
    val DisplayConversationItemsPreview: @Composable () -> Unit = {
        DisplayConversationItems(
            conversationItems = getConversationItems(),
            workingState = WorkingState.Loaded,
            isCanScrollPendingFlag = true,
            unReadRanges = ArrayList(),
            firstVisibleIndex = 0,
            descToIndex = 0L,
            onScrollFinish = {
            },
            onDescToEnd = {
            }
        )
    }
}
