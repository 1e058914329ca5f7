/*
 * Renders one AI chat message holding a Taiwan stock fluctuation summary as a Compose layout, with
 * an optional leading icon, the message body, and an optional list of extra topics. MessageSection
 * chooses the body from the MessageWorkingState: error, processing, streaming and cancelled states
 * go to shared common views, and only Completed draws the full summary card. The card is built
 * from small private composables for the title, the sentiment block, the main paragraph, the
 * update time and the extend questions. Every user interaction is passed upward through the single
 * onAiChatUiAction callback. None of these composables keeps any state of its own.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.stockfluctuation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.TwStockFluctuationSummary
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
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D4D4D
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.extension.formatToString

import java.util.Calendar

/**
 * Public entry point. It places the icon slot and the message column side by side, aligned to the
 * top. The same onAiChatUiAction is handed to every child that can raise actions, so the caller
 * handles retries, topic taps and permission prompts in one place.
 */
@Composable
internal fun TwStockFluctuationSummaryMessageView(
    conversationId: String,
    summaryMessage: AiChatMessage.TwStockFluctuationSummaryMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row (
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The Box is emitted even when the icon is hidden. Its 8dp end padding still takes up
        // width, so the message column keeps an 8dp offset from the row start when
        // shouldShowMessageIcon is false.
        Box(
            modifier = Modifier.padding(end = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (shouldShowMessageIcon) {
                MessageIconView(
                    icon = messageIcon,
                    modifier = Modifier
                )
            }
        }

        // weight(1f) gives the column all the row width left after the icon slot, which lets the
        // card and topic list fill the rest of the bubble.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            MessageSection(
                conversationId = conversationId,
                summaryMessage = summaryMessage,
                messageState = messageState,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier.fillMaxWidth()
            )

            // Both conditions must hold. An empty topic list with the flag set draws nothing, so
            // spacedBy adds no trailing 16dp gap below the message.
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

/**
 * Maps the message state to exactly one body view. The summary message is read only for its
 * streamingText in the streaming and cancelled branches, and for its full content in the Completed
 * branch.
 */
@Composable
private fun MessageSection(
    conversationId: String,
    summaryMessage: AiChatMessage.TwStockFluctuationSummaryMessage,
    messageState: MessageWorkingState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    when (messageState) {
        // Some states are matched by equality as single objects, while others use "is" because
        // they are types that carry data, such as Processing and Cancelled.
        MessageWorkingState.Error.InsufficientPermission -> {
            InsufficientPermissionView(
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        MessageWorkingState.Error.QuestionNotSupported -> {
            QuestionNotSupportedView(modifier = modifier)
        }

        is MessageWorkingState.Error.AiAgentError,
        is MessageWorkingState.Error.UnexpectedError -> {
            // Both AI agent errors and unexpected errors lead to the same retry view. That view
            // gets the conversationId so a retry action can name its conversation.
            RetryMessageView(
                conversationId = conversationId,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is MessageWorkingState.Processing -> {
            // The processing state itself is forwarded, so the view can read any data the state
            // carries.
            ProcessingMessageView(
                messageWorkingState = messageState,
                modifier = modifier
            )
        }

        // While streaming, only the text received so far is shown, not the structured summary,
        // which is used only once the state reaches Completed.
        MessageWorkingState.Streaming -> {
            StreamingMessageView(
                streamingText = summaryMessage.streamingText,
                modifier = modifier
            )
        }

        // Completed is the only branch that reads summaryMessage.summary, so the structured fields
        // are needed only for finished messages.
        MessageWorkingState.Completed -> {
            TwStockFluctuationSummaryContentView(
                summaryMessage = summaryMessage,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is MessageWorkingState.Cancelled -> {
            // A cancelled message shows the cancel state along with any text that streamed in
            // before the cancel.
            CancelledMessageView(
                cancelledState = messageState,
                streamingText = summaryMessage.streamingText,
                modifier = modifier
            )
        }
    }
}

/**
 * Draws the finished summary card. Its children are stacked with a 12dp gap, and a child that
 * emits nothing adds no gap.
 */
@Composable
private fun TwStockFluctuationSummaryContentView(
    summaryMessage: AiChatMessage.TwStockFluctuationSummaryMessage,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val summary = summaryMessage.summary
    // Order matters here. clip comes before background so the fill follows the rounded shape,
    // which has a square top-start corner next to the icon. padding comes last so the 12dp sits
    // inside the colored area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp))
            .background(color = ColorFF333333)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 標題區
        TitleView(
            title = summary.title,
            modifier = Modifier.fillMaxWidth()
        )

        // 市場情緒區
        SentimentAnalysisView(
            analysis = summary.sentimentAnalysis,
            modifier = Modifier.fillMaxWidth()
        )

        // 分隔線
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = ColorFF5C5C5C)
        )

        // 主文
        if (summary.mainParagraph.isNotEmpty()) {
            // The paragraph is skipped when empty, so the column does not gain an extra 12dp gap
            // between the divider and the update time.
            Text(
                text = summary.mainParagraph,
                color = ColorFFD9D9D9,
                fontSize = 14.textDp,
                lineHeight = 1.4.em
            )
        }

        // 更新時間
        LastUpdatedTimeView(
            calendar = summary.lastUpdatedTime,
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )

        // 延伸問題
        ExtendQuestionsView(
            extendQuestions = summaryMessage.extendQuestionList,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier
        )
    }
}

/**
 * Draws nothing for an empty title, so the card then starts directly with the sentiment block.
 */
@Composable
private fun TitleView(
    title: String,
    modifier: Modifier = Modifier
) {
    if (title.isNotEmpty()) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title,
                color = ColorFFFBEEB9,
                fontSize = 18.textDp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.4.em
            )
        }
    }
}

/**
 * Shows the sentiment badge and the numbered reasons. The whole block, reasons included, is left
 * out when the sentiment type is Unknown.
 */
@Composable
private fun SentimentAnalysisView(
    analysis: TwStockFluctuationSummary.SentimentAnalysis,
    modifier: Modifier = Modifier
) {
    if (analysis.sentimentType != TwStockFluctuationSummary.SentimentType.Unknown) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The badge height is fixed at 35dp. After 4dp of vertical padding on each side, 27dp
            // is left for content, which fits the 26dp image.
            Box(
                modifier = Modifier
                    .height(35.dp)
                    .background(color = ColorFF4D4D4D, shape = RoundedCornerShape(4.dp))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // fillMaxHeight stretches the row to the 27dp inner height, so CenterVertically
                // centers the icon and label inside the badge.
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // getPicture returns null only for Unknown, and this block never runs for
                    // Unknown, so the null check guards against a missing image, not a case
                    // reached here.
                    val painter = getPicture(analysis.sentimentType)
                    painter?.let { picture ->
                        Image(
                            painter = picture,
                            contentDescription = "",
                            modifier = Modifier.height(26.dp)
                        )
                    }
                    // The label is limited to one line so it cannot overflow the fixed badge
                    // height.
                    Text(
                        text = getText(analysis.sentimentType),
                        color = ColorFFFFFFFF,
                        fontSize = 16.textDp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 1.2.em,
                        maxLines = 1
                    )
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Numbering is 1-based. For reasons ["A", "B"], the loop draws rows "1. A" and "2.
                // B". An empty list draws an empty column.
                analysis.reasons.forEachIndexed { index, reason ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The number is a separate Text placed beside the reason. When a reason
                        // wraps, its later lines line up with the reason text instead of running
                        // under the number.
                        Text(
                            text = "${index + 1}.",
                            color = ColorFFFFFFFF,
                            fontSize = 16.textDp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 1.6.em,
                            maxLines = 1
                        )
                        Text(
                            text = reason,
                            color = ColorFFFFFFFF,
                            fontSize = 16.textDp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 1.4.em
                        )
                    }
                }
            }
        }
    }
}

/**
 * Right-aligns the update time label on a single line at the bottom of the card.
 */
@Composable
private fun LastUpdatedTimeView(
    calendar: Calendar,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = getLastUpdatedTimeText(calendar),
            color = ColorFFC0C0C0,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

@Composable
private fun getPicture(type: TwStockFluctuationSummary.SentimentType): Painter? {
    return when (type) {
        TwStockFluctuationSummary.SentimentType.Bear -> {
            painterResource(R.drawable.public_feature_feature_ai_chat_stock_fluctuation_bear_type)
        }

        TwStockFluctuationSummary.SentimentType.Bull -> {
            painterResource(R.drawable.public_feature_feature_ai_chat_stock_fluctuation_bull_type)
        }

        TwStockFluctuationSummary.SentimentType.Neutral -> {
            painterResource(R.drawable.public_feature_feature_ai_chat_stock_fluctuation_neutral_type)
        }

        TwStockFluctuationSummary.SentimentType.Unknown -> {
            null
        }
    }
}

/**
 * Resolves the localized badge label for each sentiment through stringResource. Unknown yields an
 * empty string, but the caller never reaches that case.
 */
@Composable
private fun getText(type: TwStockFluctuationSummary.SentimentType): String {
    return when (type) {
        TwStockFluctuationSummary.SentimentType.Bear -> {
            stringResource(R.string.public_feature_feature_ai_chat_message_stock_fluctuation_bear_text)
        }

        TwStockFluctuationSummary.SentimentType.Bull -> {
            stringResource(R.string.public_feature_feature_ai_chat_message_stock_fluctuation_bull_text)
        }

        TwStockFluctuationSummary.SentimentType.Neutral -> {
            stringResource(R.string.public_feature_feature_ai_chat_message_stock_fluctuation_neutral_text)
        }

        TwStockFluctuationSummary.SentimentType.Unknown -> {
            ""
        }
    }
}

/**
 * Takes the Calendar's Date and formats it with the HH:mm pattern after a fixed prefix. With HH
 * meaning 24-hour time, 14:05 gives the prefix followed by "14:05". Only hours and minutes appear,
 * so the date is not shown.
 */
private fun getLastUpdatedTimeText(time: Calendar): String {
    return "上次更新 ${time.time.formatToString("HH:mm")}"
}

/**
 * Each preview wraps its content in PublicFeatureTheme so the theme used in the app also applies
 * in the IDE preview.
 */
@Preview
@Composable
private fun TwStockFluctuationSummaryMessageViewProcessingPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun TwStockFluctuationSummaryMessageViewStreamingPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun TwStockFluctuationSummaryMessageViewUnexpectedErrorPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun TwStockFluctuationSummaryMessageViewQuestionNotSupportedPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun TwStockFluctuationSummaryMessageViewVipInsufficientPermissionPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun TwStockFluctuationSummaryMessageViewCompletedPreview() {
    PublicFeatureTheme {
    }
}
