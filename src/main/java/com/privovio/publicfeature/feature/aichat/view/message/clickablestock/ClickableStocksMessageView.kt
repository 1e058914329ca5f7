/*
 * Renders one AI answer message that lists stocks, with an optional icon slot on the left and a
 * column on the right. The column holds a state-dependent message section and, below it, an
 * optional extra-topics list. The section picks a view from the message's working state. Only the
 * completed state shows the stock list, built as one annotated string. In that string, clickable
 * names are links that send a ClickedClickableStock action through the same callback the other
 * child views use.
 */
package com.privovio.publicfeature.feature.aichat.view.message.clickablestock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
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
import com.privovio.publicfeature.ui.foundation.theme.ColorFF36A9EA
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 可點擊股名的 AI 回答訊息 View。
 *
 * 用來呈現 AI 回答中提到的股票清單。 當股票可點擊時，會使用
 * [AiChatUiAction.MessageUiAction.ClickedClickableStock] 通知外層。
 *
 * @param conversationId 當前會話 ID，供錯誤狀態的重試按鈕使用。
 * @param clickableStockMessage 可點擊股票訊息資料。
 * @param messageState AI 訊息目前狀態，包含讀取、錯誤、取消與完成狀態。
 * @param messageIcon 要顯示在訊息左側的 icon 類型。
 * @param extraTopicList 需要顯示在 Column 內的話題清單。
 * @param permissionType VIP 權限不足訊息要顯示的權限類型。
 * @param shouldShowMessageIcon 是否要顯示 AI icon。
 * @param shouldShowExtraTopics 是否要顯示 Extra topics。
 * @param onAiChatUiAction AI chat UI action callback。
 * @param modifier 套用到整個可點擊股票訊息區塊的 Modifier。
 */
@Composable
fun ClickableStocksMessageView(
    conversationId: String,
    clickableStockMessage: AiChatMessage.ClickableStockMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Row lays out the icon slot first and then a column that takes the remaining width, with
    // both aligned to the top.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The Box and its 8dp end padding are laid out even when the icon is hidden, so the column
        // still starts 8dp in, but no space is reserved for the icon itself.
        Box(modifier = Modifier.padding(end = 8.dp)) {
            if (shouldShowMessageIcon) {
                MessageIconView(icon = messageIcon, modifier = Modifier)
            }
        }
        // weight(1f) gives the column all width left after the icon slot, and spacedBy puts 16dp
        // only between children that are actually emitted.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            MessageSection(
                conversationId = conversationId,
                clickableStockMessage = clickableStockMessage,
                messageState = messageState,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier.fillMaxWidth()
            )
            // Both checks must pass, so an empty topic list emits nothing and adds no 16dp gap,
            // even when the flag is true.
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
 * Maps each working state to one view, so exactly one child is shown for a given state; the stock
 * list is built only in the Completed branch.
 */
@Composable
private fun MessageSection(
    conversationId: String,
    clickableStockMessage: AiChatMessage.ClickableStockMessage,
    messageState: MessageWorkingState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Branches written with "is" match state types whose instances are passed on (Processing,
    // Cancelled) or grouped, while the others compare against single state values.
    when (messageState) {
        MessageWorkingState.Error.InsufficientPermission -> {
            InsufficientPermissionView(
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier,
            )
        }

        MessageWorkingState.Error.QuestionNotSupported -> {
            QuestionNotSupportedView(modifier = modifier)
        }

        is MessageWorkingState.Error.AiAgentError, is MessageWorkingState.Error.UnexpectedError -> {
            // Both agent and unexpected errors share the retry view, which is the only branch that
            // receives conversationId.
            RetryMessageView(
                conversationId = conversationId,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        is MessageWorkingState.Processing -> {
            ProcessingMessageView(
                messageWorkingState = messageState,
                modifier = modifier,
            )
        }

        MessageWorkingState.Streaming -> {
            // While streaming, the partial text is shown instead of the stock list, and the stock
            // list is not built yet.
            StreamingMessageView(
                streamingText = clickableStockMessage.streamingText,
                modifier = modifier
            )
        }

        is MessageWorkingState.Cancelled -> {
            // The cancelled view gets both the cancel state and any text streamed before
            // cancellation.
            CancelledMessageView(
                cancelledState = messageState,
                streamingText = clickableStockMessage.streamingText,
                modifier = modifier,
            )
        }

        MessageWorkingState.Completed -> {
            // The top-start corner stays square while the other corners are 8dp. The clip comes
            // before the background so the fill follows the rounded shape, and the padding comes
            // after it so the 12dp inset sits inside the filled area.
            Column(
                modifier = modifier
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp))
                    .background(color = ColorFF333333)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val clickableStocks = clickableStockMessage.clickableStocks
                // The string is rebuilt only when clickableStocks changes by equality, so the
                // links keep the callback captured at the last rebuild.
                val annotatedString = remember(clickableStocks) {
                    buildClickableStocksAnnotatedString(
                        clickableStocks = clickableStocks,
                        onAiChatUiAction = onAiChatUiAction
                    )
                }
                BasicText(
                    text = annotatedString,
                    style = TextStyle(
                        fontSize = 16.textDp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 1.2.em
                    )
                )
                // The follow-up questions sit 10dp below the stock text inside the same bubble.
                ExtendQuestionsView(
                    extendQuestions = clickableStockMessage.extendQuestionList,
                    onAiChatUiAction = onAiChatUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Joins all stocks into one annotated string. For stocks A (clickable), B (not clickable) and C
 * (clickable), the result reads "A / B / C", with links tagged STOCK_0 and STOCK_2 on A and C
 * only. An empty list gives an empty string.
 */
private fun buildClickableStocksAnnotatedString(
    clickableStocks: List<AiChatMessage.ClickableStockMessage.ClickableStock>,
    onAiChatUiAction: (AiChatUiAction) -> Unit
): AnnotatedString = buildAnnotatedString {
    clickableStocks.forEachIndexed { index, stock ->
        if (index > 0) {
            withStyle(
                style = SpanStyle(
                    color = ColorFFFFFFFF
                )
            ) {
                append(" / ")
            }
        }
        if (stock.canClick) {
            withLink(
                LinkAnnotation.Clickable(
                    tag = "STOCK_$index",
                    linkInteractionListener = {
                        onAiChatUiAction(
                            AiChatUiAction.MessageUiAction.ClickedClickableStock(stock)
                        )
                    }
                )
            ) {
                // The blue colour and underline are nested inside the link, so only the linked
                // range is styled.
                withStyle(
                    style = SpanStyle(
                        color = ColorFF36A9EA,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(stock.displayText)
                }
            }
        } else {
            // Non-clickable names get no link and are drawn in the same white as the separators.
            withStyle(
                style = SpanStyle(
                    color = ColorFFFFFFFF,
                    textDecoration = TextDecoration.None
                )
            ) {
                append(stock.displayText)
            }
        }
    }
}
