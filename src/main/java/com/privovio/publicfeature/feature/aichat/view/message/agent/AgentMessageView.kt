/*
 * Lays out one agent reply as a row: a fixed-width icon slot, then a column that takes the rest of
 * the width. The column shows exactly one view chosen by MessageWorkingState and, if allowed, the
 * extra topics below it. The message's contentBlocks are read only in the Completed state.
 * Streaming and Cancelled read streamingText instead. Every user interaction is forwarded through
 * onAiChatUiAction, and no state is kept here.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.extra.ExtraTopicsListView
import com.privovio.publicfeature.feature.aichat.view.icon.MessageIconView
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.common.CancelledMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.ExtendQuestionsView
import com.privovio.publicfeature.feature.aichat.view.message.common.InsufficientPermissionView
import com.privovio.publicfeature.feature.aichat.view.message.common.ProcessingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.QuestionNotSupportedView
import com.privovio.publicfeature.feature.aichat.view.message.common.RetryMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.StreamingMessageView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * An agent reply: the message icon, then the reply for the working state (the content blocks in
 * order once completed), then the extra topics. Laid out like the pure-text reply.
 */
@Composable
fun AgentMessageView(
    conversationId: String,
    message: AiChatMessage.AgentMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With Arrangement.End and a weighted column inside, the column fills whatever width the icon
    // box leaves.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The box is drawn even when the icon is hidden. Its 8dp end padding then still indents
        // the reply, which keeps replies aligned whether or not they show an icon.
        Box(
            modifier = Modifier.padding(end = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            if (shouldShowMessageIcon) {
                MessageIconView(icon = messageIcon)
            }
        }
        // weight(1f) gives this column all the remaining width. spacedBy(16.dp) separates the
        // state view from the extra topics.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // messageState is bound to a local val so the Processing and Cancelled branches can
            // pass the smart-cast state on.
            when (val state = messageState) {
                // The permission view gets permissionType and the action callback, so what it
                // offers depends on the caller's permission type.
                MessageWorkingState.Error.InsufficientPermission -> InsufficientPermissionView(
                    permissionType = permissionType,
                    onAiChatUiAction = onAiChatUiAction
                )
                // This view takes no input, so nothing from the message is shown for this error.
                MessageWorkingState.Error.QuestionNotSupported -> QuestionNotSupportedView()
                is MessageWorkingState.Error.AiAgentError,
                is MessageWorkingState.Error.UnexpectedError -> RetryMessageView(
                    conversationId = conversationId,
                    onAiChatUiAction = onAiChatUiAction
                )
                is MessageWorkingState.Processing -> ProcessingMessageView(messageWorkingState = state)
                // While streaming, only streamingText is shown. contentBlocks are not read until
                // the state is Completed.
                MessageWorkingState.Streaming -> StreamingMessageView(streamingText = message.streamingText)
                // The bubble rounds every corner except top-start, which stays square next to the
                // icon. It has a dark background, 12dp inner padding and 10dp between blocks.
                MessageWorkingState.Completed -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp, bottomEnd = 8.dp))
                        .background(color = ColorFF333333)
                        .padding(all = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Blocks are drawn in list order. ExtendQuestions blocks appear inside the
                    // bubble like the others and send their actions through the same callback.
                    message.contentBlocks.forEach { block ->
                        when (block) {
                            is AgentContentBlock.ParagraphBlock -> AgentParagraphBlockView(paragraphBlock = block)
                            is AgentContentBlock.ListBlock -> AgentListBlockView(listBlock = block)
                            is AgentContentBlock.Table -> AgentTableBlockView(tableBlock = block)
                            // Divider is matched by value, not with is, because it carries no
                            // data.
                            AgentContentBlock.Divider -> AgentDividerBlockView()
                            is AgentContentBlock.ExtendQuestions -> ExtendQuestionsView(
                                extendQuestions = block.questions,
                                onAiChatUiAction = onAiChatUiAction
                            )
                        }
                    }
                }
                is MessageWorkingState.Cancelled -> CancelledMessageView(
                    cancelledState = state,
                    streamingText = message.streamingText
                )
            }
            // Topics need both the flag and a non-empty list. When shown, they appear under
            // whichever state view was chosen, including the error views.
            if (shouldShowExtraTopics && extraTopicList.isNotEmpty()) {
                // The topics list is given full width, unlike the state views above it.
                ExtraTopicsListView(
                    extraTopicList = extraTopicList,
                    onAiChatUiAction = onAiChatUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
