/*
 * Renders one plain-text AI chat reply as a row with an optional icon slot on the left and a
 * content column on the right. PureTextMessageView builds that layout. It passes the message, its
 * working state, the permission type and the action callback to MessageSection, which chooses
 * exactly one body view for the current state. Extra topics appear under the body only when the
 * caller allows them and the list has entries. Every interaction from the nested views goes back
 * through the single onAiChatUiAction callback, and the file keeps no state of its own, so each
 * recomposition depends only on the arguments passed in.
 */
package com.privovio.publicfeature.feature.aichat.view.message.puretext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Cancelled
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Completed
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Error.AiAgentError
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Error.InsufficientPermission
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Error.QuestionNotSupported
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Error.UnexpectedError
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Processing
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Streaming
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
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller decides whether the icon and extra topics are shown, and messageState alone decides
 * which body is drawn. The modifier applies only to the outer Row, not to the inner views.
 */
@Composable
fun PureTextMessageView(
    conversationId: String,
    pureTextMessage: AiChatMessage.PureTextMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The Box is always composed, even when the icon is hidden. Its 8dp end padding therefore
        // stays in place, and the text column keeps at least an 8dp offset from the row's start
        // edge in both cases.
        Box(
            modifier = Modifier
                .padding(end = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            if (shouldShowMessageIcon) {
                MessageIconView(
                    modifier = Modifier,
                    icon = messageIcon,
                )
            }
        }

        // weight(1f) gives the column all the width the icon box leaves free. spacedBy(16.dp) only
        // adds a gap when there is a second child, so the 16dp appears only when the topics list
        // is drawn.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            MessageSection(
                modifier = Modifier.fillMaxWidth(),
                conversationId = conversationId,
                pureTextMessage = pureTextMessage,
                messageState = messageState,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
            )
            // Both conditions must hold. A visible-topics flag with an empty list draws nothing,
            // so no empty topics block and no stray 16dp gap appear.
            if (shouldShowExtraTopics && extraTopicList.isNotEmpty()) {
                ExtraTopicsListView(
                    modifier = Modifier.fillMaxWidth(),
                    extraTopicList = extraTopicList,
                    onAiChatUiAction = onAiChatUiAction,
                )
            }
        }
    }
}

/**
 * Maps each working state to one view. Only the Completed branch reads the final text, while the
 * Streaming and Cancelled branches use the partial streamingText.
 */
@Composable
private fun MessageSection(
    conversationId: String,
    pureTextMessage: AiChatMessage.PureTextMessage,
    messageState: MessageWorkingState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Binding the subject to state lets the Processing and Cancelled branches pass the smart-cast
    // subtype on. The bare names (InsufficientPermission, QuestionNotSupported, Streaming,
    // Completed) are matched by equality, and the is checks match subtypes that may carry data.
    when (val state = messageState) {
        InsufficientPermission -> {
            // Only this branch uses permissionType, so the permission view can adapt its content
            // to the kind of permission that is missing.
            InsufficientPermissionView(
                modifier = modifier,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction
            )
        }

        QuestionNotSupported -> {
            QuestionNotSupportedView(modifier = modifier)
        }

        is AiAgentError,
        is UnexpectedError -> {
            // The agent-error and unexpected-error cases share the same retry view, which receives
            // the conversation id together with the callback.
            RetryMessageView(
                modifier = modifier,
                conversationId = conversationId,
                onAiChatUiAction = onAiChatUiAction
            )
        }

        is Processing -> {
            ProcessingMessageView(modifier = modifier, messageWorkingState = state)
        }

        Streaming -> {
            // While streaming, the view shows the text received so far instead of
            // pureTextMessage.text.
            StreamingMessageView(modifier = modifier, streamingText = pureTextMessage.streamingText)
        }

        Completed -> {
            // topStart is not given, so it stays 0dp. This leaves the bubble's top-left corner
            // square beside the icon slot, and the other three corners are rounded by 8dp.
            Column(
                modifier = modifier
                    .clip(RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp, bottomEnd = 8.dp))
                    .background(color = ColorFF333333)
                    .padding(all = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // lineHeight is relative to the font size. At 16 text units, 1.4em gives a line
                // height of about 22.4.
                Text(
                    text = pureTextMessage.text,
                    color = ColorFFD9D9D9,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.4.em,
                )

                // This view gets a fresh Modifier rather than modifier, so the outer fillMaxWidth,
                // clip and padding apply only to the bubble and are not applied again to the
                // follow-up questions.
                ExtendQuestionsView(
                    modifier = Modifier,
                    extendQuestions = pureTextMessage.extendQuestionList,
                    onAiChatUiAction = onAiChatUiAction
                )
            }
        }

        is Cancelled -> {
            // Both the cancelled state and the partial streamingText are passed in, so the view
            // can show whatever arrived before the reply was cancelled.
            CancelledMessageView(
                modifier = modifier,
                cancelledState = state,
                streamingText = pureTextMessage.streamingText,
            )
        }
    }
}

@Preview
@Composable
private fun PureTextMessageViewProcessingPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun PureTextMessageViewStreamingPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun PureTextMessageViewUnexpectedErrorPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun PureTextMessageViewQuestionNotSupportedPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun PureTextMessageViewVipInsufficientPermissionPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun PureTextMessageViewCompletedPreview() {
    PublicFeatureTheme {
    }
}
