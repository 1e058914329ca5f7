/*
 * Renders one AI chat message that carries inventory holdings suggestions, with a finished layout
 * or a status layout depending on the message's working state. The public entry sends only the
 * Completed state to CompleteSection; every other state goes to InCompleteSection, which puts an
 * optional icon beside one of the shared status views. The finished layout shows the trade
 * suggestion groups, a hint bubble and a trend alert table. All user actions and log events leave
 * through the single onAiChatUiAction callback. The sample message and two previews render only
 * the finished layout.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.InventoryHoldingsSuggestions
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTradeSuggestionGroup
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.icon.MessageIconView
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.common.CancelledMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.InsufficientPermissionView
import com.privovio.publicfeature.feature.aichat.view.message.common.ProcessingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.QuestionNotSupportedView
import com.privovio.publicfeature.feature.aichat.view.message.common.RetryMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.StreamingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.tradesuggestion.TradeSuggestionField
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert.TrendAlertTableView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Sample message used only by the previews in this file. It has two trade groups, one with two
 * summaries and one with one, and four trend alert groups, two of them empty, so the table also
 * gets checked with groups that hold no alerts. The trailing null fills the third constructor
 * parameter by position.
 */
private val previewHoldingsMessage = AiChatMessage.HoldingsSuggestionsMessage(
    suggestions = InventoryHoldingsSuggestions(
        tradeSuggestionGroupList = listOf(
            StockTradeSuggestionGroup(
                type = StockTradeSuggestionGroup.Type.Increase,
                stockSummaries = listOf(
                    StockTradeSuggestionGroup.StockSummary(
                        stockId = "2330",
                        stockName = "台積電",
                        analysis = "半導體龍頭，先進製程技術優勢顯著。",
                        trend = "短期震盪向上，中長期走勢穩健。",
                        suggestion = "可分批加碼布局。",
                        tradeSuggestionType = StockTradeSuggestionGroup.Type.Increase
                    ),
                    StockTradeSuggestionGroup.StockSummary(
                        stockId = "2472",
                        stockName = "立隆電",
                        analysis = "基本面轉弱，需求不如預期。",
                        trend = "籌碼與技術面同步偏空。",
                        suggestion = "建議減碼調整。",
                        tradeSuggestionType = StockTradeSuggestionGroup.Type.Increase
                    )
                )
            ),
            StockTradeSuggestionGroup(
                type = StockTradeSuggestionGroup.Type.Decrease,
                stockSummaries = listOf(
                    StockTradeSuggestionGroup.StockSummary(
                        stockId = "2317",
                        stockName = "鴻海",
                        analysis = "基本面穩健，但短期面臨壓力。",
                        trend = "短線震盪，中長線持平。",
                        suggestion = "建議維持觀望。",
                        tradeSuggestionType = StockTradeSuggestionGroup.Type.Decrease
                    )
                )
            )
        ),
        trendAlertGroupList = listOf(
            StockTrendAlertGroup(
                type = StockTrendAlertGroup.Type.StrongObservation,
                stockTrendAlerts = listOf(
                    StockTrendAlertGroup.StockTrendAlert(
                        stockId = "2330",
                        stockName = "台積電",
                        comment = "短線上攻動能強勁。"
                    )
                )
            ),
            StockTrendAlertGroup(
                type = StockTrendAlertGroup.Type.MidLongTermStable,
                stockTrendAlerts = listOf(
                    StockTrendAlertGroup.StockTrendAlert(
                        stockId = "2317",
                        stockName = "鴻海",
                        comment = "中長線布局穩健。"
                    )
                )
            ),
            StockTrendAlertGroup(
                type = StockTrendAlertGroup.Type.SidewaysConsolidation,
                stockTrendAlerts = emptyList()
            ),
            StockTrendAlertGroup(
                type = StockTrendAlertGroup.Type.WatchForWeakness,
                stockTrendAlerts = emptyList()
            )
        ),
        null
    )
)

/**
 * 庫存持股建議消息視圖。
 */
@Composable
fun HoldingsSuggestionsMessageView(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    holdingsMessage: AiChatMessage.HoldingsSuggestionsMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only Completed gets the full layout. That branch does not take shouldShowMessageIcon, so its
    // icons always show. Only that branch takes logState, so the viewed event can only be logged
    // once the message is complete.
    when (messageState) {
        MessageWorkingState.Completed -> {
            CompleteSection(
                conversationId = conversationId,
                logState = logState,
                holdingsMessage = holdingsMessage,
                messageIcon = messageIcon,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        else -> {
            // Covers every state other than Completed, including errors, processing, streaming and
            // cancelled. InCompleteSection picks among these itself.
            InCompleteSection(
                conversationId = conversationId,
                holdingsMessage = holdingsMessage,
                messageState = messageState,
                messageIcon = messageIcon,
                permissionType = permissionType,
                shouldShowMessageIcon = shouldShowMessageIcon,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }
    }
}

/**
 * Lays out an icon column beside a status view chosen from messageState. Completed never reaches
 * here because the entry view routes it away first.
 */
@Composable
private fun InCompleteSection(
    conversationId: String,
    holdingsMessage: AiChatMessage.HoldingsSuggestionsMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The icon box comes first and the content box takes the rest of the width through weight(1f),
    // so the status view fills the row after the icon and its 8dp end padding.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Message Icon
        Box(
            modifier = Modifier
                .padding(end = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The surrounding Box and its 8dp end padding stay in place even when the icon is
            // hidden. The content therefore still starts 8dp in, not flush with the row's start.
            if (shouldShowMessageIcon) {
                MessageIconView(
                    icon = messageIcon,
                    modifier = Modifier
                )
            }
        }

        // Message Content
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // Branches are checked top to bottom, and there is no else. A state that matches none
            // of them leaves the content box empty while the icon column still shows. Fixed states
            // are compared with ==, and states that carry data are matched with is.
            when {
                messageState == MessageWorkingState.Error.InsufficientPermission -> {
                    InsufficientPermissionView(
                        permissionType = permissionType,
                        onAiChatUiAction = onAiChatUiAction,
                        modifier = Modifier
                    )
                }

                messageState == MessageWorkingState.Error.QuestionNotSupported -> {
                    QuestionNotSupportedView(
                        modifier = Modifier
                    )
                }

                // Both error kinds share the retry view, which gets the conversationId so a retry
                // action can name this conversation.
                messageState is MessageWorkingState.Error.AiAgentError || messageState is MessageWorkingState.Error.UnexpectedError -> {
                    RetryMessageView(
                        conversationId = conversationId,
                        onAiChatUiAction = onAiChatUiAction,
                        modifier = Modifier
                    )
                }

                messageState is MessageWorkingState.Processing -> {
                    ProcessingMessageView(
                        messageWorkingState = messageState,
                        modifier = Modifier
                    )
                }

                // Shows the partial text gathered so far from the message's streamingText while
                // the reply is still arriving.
                messageState == MessageWorkingState.Streaming -> {
                    StreamingMessageView(
                        streamingText = holdingsMessage.streamingText,
                        modifier = Modifier
                    )
                }

                // Passes both the cancelled state and any partial streamingText, so whatever
                // arrived before cancelling can still be shown.
                messageState is MessageWorkingState.Cancelled -> {
                    CancelledMessageView(
                        cancelledState = messageState,
                        streamingText = holdingsMessage.streamingText,
                        modifier = Modifier
                    )
                }
            }
        }
    }
}

/**
 * Builds the finished message: a row with the message icon and the trade suggestions, a 20dp gap,
 * a row with a fixed hint bubble, and then the trend alert table. It also sends the viewed log
 * event.
 */
@Composable
private fun CompleteSection(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    holdingsMessage: AiChatMessage.HoldingsSuggestionsMessage,
    messageIcon: AiChatMessageIcon,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on permissionType, so it runs on first composition and again whenever the permission
    // type changes, but not when logState alone changes. If the type is already in the logged set,
    // nothing is sent. For example, a change from Civilian to Vip with Vip not yet logged sends
    // one event for Vip. This code only reads the set, so avoiding repeats depends on the caller
    // recording the type after it receives the action.
    LaunchedEffect(permissionType) {
        if (logState.loggedInventoryHoldingsSuggestionViewedTypes.contains(permissionType)) return@LaunchedEffect
        onAiChatUiAction(
            AiChatUiAction.LogEventAction.InventoryHoldingsSuggestionViewed(
                conversationId = conversationId,
                permissionType = permissionType
            )
        )
    }
    // Stacks the trade suggestion row, the spacer, the hint row and the trend alert table top to
    // bottom, all aligned to the start.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Trade Suggestion
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Drawn whenever this layout is shown, since this layout has no shouldShowMessageIcon
            // check.
            MessageIconView(
                icon = messageIcon,
                modifier = Modifier
            )
            // weight(1f) gives the suggestions all the width left after the icon and the 8dp
            // spacing. The callback is passed through so actions raised inside the suggestions use
            // the same channel.
            TradeSuggestionField(
                conversationId = conversationId,
                stockTradeSuggestionGroupList = holdingsMessage.suggestions.tradeSuggestionGroupList,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier.weight(1f)
            )
        }
        // Separates the trade suggestions from the trend alert part by 20dp.
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
        // Trend Alert Information
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This row always uses the Wink icon, whatever messageIcon the message carries.
            MessageIconView(
                icon = AiChatMessageIcon.Wink,
                modifier = Modifier
            )
            // The outer Box stacks the bubble and the corner image. The image is declared second,
            // so it draws over the bubble at the bottom start corner.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Modifier order matters here. Clip and background come before offset, so the
                // rounded dark background stays in place while the padded text moves 4dp to the
                // right. The text ends up 16dp from the bubble's left edge and 8dp from its right
                // edge.
                Box(
                    modifier = Modifier
                        .clip(
                            shape = RoundedCornerShape(12.dp)
                        )
                        .background(color = ColorFF333333)
                        .offset(x = 4.dp)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = stringResource(R.string.public_feature_feature_aichat_holdings_suggestions_trend_alert_hint),
                        color = ColorFFFFFFFF,
                        fontSize = 16.textDp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 1.2.em
                    )
                }
                // A 15dp decorative corner piece aligned to the bottom start of the outer box, so
                // it overlaps the bubble's lower left corner. A null contentDescription leaves it
                // out of accessibility.
                Image(
                    painter = painterResource(R.drawable.public_feature_feature_aichat_conversation_bottom_start_corner),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .align(Alignment.BottomStart)
                )
            }
        }
        // Placed outside the icon rows and given full width, so it spans under the icon column as
        // well. The permission type is passed through unchanged. Each row tap is mapped to a trend
        // alert click action that carries this conversationId and the tapped alert type.
        TrendAlertTableView(
            permissionType = permissionType,
            stockTrendAlertGroupList = holdingsMessage.suggestions.trendAlertGroupList,
            onClickTableItem = { alertType ->
                onAiChatUiAction(
                    AiChatUiAction.MessageUiAction.ClickedHoldingsSuggestionTrendAlert(
                        conversationId = conversationId,
                        type = alertType
                    )
                )
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Completed state routes to CompleteSection. With a default log state the viewed event fires, but
 * the empty callback drops it. Only permissionType differs from the next preview.
 */
@Preview(showBackground = true)
@Composable
private fun HoldingsSuggestionsMessageViewCompletedVipPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        HoldingsSuggestionsMessageView(
            conversationId = "",
            logState = AiChatConversationItemLogState(),
            holdingsMessage = previewHoldingsMessage,
            messageState = MessageWorkingState.Completed,
            messageIcon = AiChatMessageIcon.Wink,
            permissionType = AiChatPermissionType.Vip,
            shouldShowMessageIcon = true,
            onAiChatUiAction = {}
        )
    }
}

/**
 * Same setup as the previous preview but with the Civilian permission type, so the two finished
 * layouts can be compared side by side.
 */
@Preview(showBackground = true)
@Composable
private fun HoldingsSuggestionsMessageViewCompletedCivilianPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        HoldingsSuggestionsMessageView(
            conversationId = "",
            logState = AiChatConversationItemLogState(),
            holdingsMessage = previewHoldingsMessage,
            messageState = MessageWorkingState.Completed,
            messageIcon = AiChatMessageIcon.Wink,
            permissionType = AiChatPermissionType.Civilian,
            shouldShowMessageIcon = true,
            onAiChatUiAction = {}
        )
    }
}
