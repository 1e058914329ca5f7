/*
 * Renders one AI chat reply that suggests similar stocks: a list of stock items on top, then a row
 * holding an optional message icon and a column with the reply body and optional extra topics.
 * SimilarStockMessageView splits the message between SimilarStockListSection and MessageSection
 * and passes both the same MessageWorkingState and onAiChatUiAction callback, so every child
 * reports user actions through that one lambda. Each section reads the working state on its own.
 * The list decides only whether to appear, while the body picks a different common view for each
 * state.
 */
package com.privovio.publicfeature.feature.aichat.view.message.similarstock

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Completed
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Error
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Processing
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState.Streaming
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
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
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Entry point for a similar-stock message. The message supplies the stock list, streamed text and
 * follow-up questions, while the caller decides visibility through shouldShowMessageIcon and
 * shouldShowExtraTopics. messageIcon, extraTopicList and permissionType are only forwarded to
 * child views.
 */
@Composable
internal fun SimilarStockMessageView(
    conversationId: String,
    similarStockMessage: AiChatMessage.SimilarStockMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 16dp spacing separates the stock list from the icon-and-body row below it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        SimilarStockListSection(
            similarStockList = similarStockMessage.similarStockList,
            messageState = messageState,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier.fillMaxWidth()
        )
        // The icon keeps its own width, and the weighted column beside it takes whatever width is
        // left.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // When the icon is hidden, the body column gets the full row width.
            if (shouldShowMessageIcon) {
                Box(
                    modifier = Modifier.padding(end = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    MessageIconView(
                        icon = messageIcon,
                        Modifier
                    )
                }
            }
            // weight(1f) gives this column the width that remains after the optional icon and its
            // 8dp end padding.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                MessageSection(
                    conversationId = conversationId,
                    similarStockMessage = similarStockMessage,
                    messageState = messageState,
                    permissionType = permissionType,
                    onAiChatUiAction = onAiChatUiAction,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Both checks must pass. For example, if shouldShowExtraTopics is true but the
                // list is empty, no topics view is emitted at all.
                if (shouldShowExtraTopics && extraTopicList.isNotEmpty()) {
                    ExtraTopicsListView(
                        extraTopicList = extraTopicList,
                        onAiChatUiAction = onAiChatUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Shows the stock list above the reply. It is independent of the body's state view, so stocks can
 * appear while the body is still streaming.
 */
@Composable
private fun SimilarStockListSection(
    similarStockList: List<SimilarStock>,
    messageState: MessageWorkingState,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Emits the list when the message is Completed or already has stocks. Streaming with three
    // stocks shows three items, and Processing with an empty list emits nothing. Completed with an
    // empty list emits an empty column.
    if (messageState == Completed || similarStockList.isNotEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Items keep the list's order, each one full width and 8dp apart.
            similarStockList.forEach {
                SimilarStockItemView(
                    similarStock = it,
                    onAiChatUiAction = onAiChatUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Chooses the reply body by switching on the working state. Every branch forwards the caller's
 * modifier to the chosen view.
 */
@Composable
private fun MessageSection(
    conversationId: String,
    similarStockMessage: AiChatMessage.SimilarStockMessage,
    messageState: MessageWorkingState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    when (messageState) {
        // A missing permission shows a view driven by permissionType, which can also send UI
        // actions.
        Error.InsufficientPermission -> {
            InsufficientPermissionView(
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        // An unsupported question shows a static view with no actions.
        Error.QuestionNotSupported -> {
            QuestionNotSupportedView(modifier = modifier)
        }

        is Error.UnexpectedError, is Error.AiAgentError -> {
            // Unexpected and AI agent errors share one retry view. It is given conversationId, so
            // the retry action it sends can refer to this conversation.
            RetryMessageView(
                conversationId = conversationId,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is Processing -> {
            // The Processing state itself is passed so the view can use whatever the state
            // carries.
            ProcessingMessageView(
                messageWorkingState = messageState,
                modifier = modifier
            )
        }

        Streaming -> {
            // While streaming, the body shows the message's streamingText instead of the final
            // hint.
            StreamingMessageView(
                streamingText = similarStockMessage.streamingText,
                modifier = modifier
            )
        }

        Completed -> {
            // The bubble has a square top-start corner and 8dp on the other corners. clip comes
            // before background so the fill follows the rounded shape, and padding comes after
            // background so the 12dp inset stays inside the coloured area.
            Column(
                modifier = modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 8.dp,
                            bottomStart = 8.dp,
                            bottomEnd = 8.dp
                        )
                    )
                    .background(ColorFF333333)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Once completed, the body shows a fixed hint string from resources and not the
                // streamed text.
                Text(
                    text = stringResource(
                        R.string.public_feature_feature_ai_chat_message_similar_stock_hint
                    ),
                    color = ColorFFFFFFFF,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em
                )
                // The message's follow-up questions sit under the hint, and they send their
                // actions through the shared callback.
                ExtendQuestionsView(
                    extendQuestions = similarStockMessage.extendQuestionList,
                    onAiChatUiAction = onAiChatUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        is MessageWorkingState.Cancelled -> {
            // A cancelled reply gets both the Cancelled state and the message's streamingText.
            CancelledMessageView(
                cancelledState = messageState,
                streamingText = similarStockMessage.streamingText,
                modifier = modifier
            )
        }
    }
}
