package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * Holds a preview of OldConversationStructureView as a composable lambda value. The sample state
 * shows items fully displayed and loaded, with scrolling allowed, zero new messages, no unread
 * ranges and an empty scroll-finish callback. It fills the available size over ColorFF333333.
 */
internal object OldConversationStructureViewComposables {

    /**
     * OldConversationStructureView rendered with sample conversation items
     * */
    val OldConversationStructureViewPreview: @Composable () -> Unit = {
        OldConversationStructureView(
            conversationStructure = ConversationStructure(
                conversationItems = getConversationItems(),
                displayStatus = DisplayStatus.Complete,
                workingState = WorkingState.Loaded
            ),
            isCanScroll = true,
            newMessageCount = 0,
            unReadRanges = ArrayList(),
            onScrollFinish = {

            },
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorFF333333)
        )
    }
}
