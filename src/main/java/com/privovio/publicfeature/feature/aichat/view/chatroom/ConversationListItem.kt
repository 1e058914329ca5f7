/*
 * Renders one conversation row, chosen by index, through ConversationItemView at full width. When
 * the item's message has completed or failed but its render status is not yet Completed, a
 * CompleteRenderingEffect waits a frame and sends CompleteRendering. Only the row at index 0 gets
 * a ContentHeightTracker, so lastContentHeight holds that row's height.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.view.conversation.ConversationItemView
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction

@Composable
internal fun LazyItemScope.ConversationListItem(
    index: Int,
    items: List<AiChatConversationItem>,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    permissionType: AiChatPermissionType,
    lastContentHeight: MutableIntState
) {
    val item = items[index]
    val isFirstItem = index == 0
    // Completed and Error both count as finished; once renderStatus becomes Completed, this branch
    // leaves composition and the effect is not relaunched.
    if ((item.messageWorkingState is MessageWorkingState.Completed ||
                item.messageWorkingState is MessageWorkingState.Error) &&
        item.renderStatus != RenderStatus.Completed
    ) {
        val id = item.id
        val messageWorkingState = item.messageWorkingState
        // The effect object is reused across recompositions and rebuilt only if the callback or
        // item changes.
        val effect = remember(onAiChatUiAction, item) {
            CompleteRenderingEffect(onAiChatUiAction, item)
        }
        // Keyed on id and working state, so a change to either cancels the running effect and
        // starts it again.
        LaunchedEffect(id, messageWorkingState) {
            effect()
        }
    }
    ConversationItemView(
        conversationItem = item,
        permissionType = permissionType,
        onAiChatUiAction = onAiChatUiAction,
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isFirstItem) {
                    // Remembered with no keys, so the tracker keeps the state object it was first
                    // built with.
                    val onPositioned = remember {
                        ContentHeightTracker(lastContentHeight)
                    }
                    Modifier.onGloballyPositioned(onPositioned)
                } else {
                    Modifier
                }
            )
    )
}
