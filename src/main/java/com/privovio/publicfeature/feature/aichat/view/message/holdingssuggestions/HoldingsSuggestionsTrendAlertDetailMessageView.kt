/*
 * Renders one AI chat message holding a trend-alert detail for the user's holdings, picking a
 * finished layout or a status layout from the message's working state. The public composable only
 * dispatches: Completed goes to CompleteSection, and every other state goes to InCompleteSection.
 * CompleteSection stacks the target group's detail beside the message icon, a fixed hint bubble
 * with a Wink icon, and a table of all trend-alert groups. Every tap and log event leaves through
 * the onAiChatUiAction callback, and the permission type is passed to each child that can change
 * its content by it.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert.TrendAlertTableView
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert.detail.TrendAlertDetailContentView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 庫存趨勢警訊詳細建議訊息視圖
 *
 * 負責顯示 AI 針對使用者持股的趨勢警訊詳細建議，
 * 完成時顯示目標群組的詳細內容與趨勢警訊表格。
 *
 * 功能特色：
 * - 提供個股趨勢警訊的詳細建議
 * - 支援多種訊息狀態的顯示（載入中、完成、錯誤等）
 */
@Composable
fun HoldingsSuggestionsTrendAlertDetailMessageView(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    detailMessage: AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the exact Completed state gets the full layout, and errors and cancellation go to the
    // status path. shouldShowMessageIcon is not forwarded here, because CompleteSection always
    // draws its icons.
    if (messageState == MessageWorkingState.Completed) {
        CompleteSection(
            conversationId = conversationId,
            logState = logState,
            message = detailMessage,
            icon = messageIcon,
            type = permissionType,
            onAiChatUiAction = onAiChatUiAction,
            modifier = modifier
        )
    } else {
        // Any unfinished state lands here, and shouldShowMessageIcon only takes effect on this
        // path.
        InCompleteSection(
            conversationId = conversationId,
            message = detailMessage,
            state = messageState,
            icon = messageIcon,
            type = permissionType,
            shouldShowMessageIcon = shouldShowMessageIcon,
            onAiChatUiAction = onAiChatUiAction,
            modifier = modifier
        )
    }
}

/**
 * 建議尚未完成時的未完成區塊
 *
 * 顯示建議載入中、錯誤、取消等狀態的訊息。
 */
@Composable
private fun InCompleteSection(
    conversationId: String,
    message: AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage,
    state: MessageWorkingState,
    icon: AiChatMessageIcon,
    type: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.End
    ) {
        // AI 助理頭像區域
        Box(modifier = Modifier.padding(end = 8.dp)) {
            // The surrounding Box keeps its 8dp end padding even when the icon is hidden, so the
            // content area still starts 8dp in instead of where it would sit next to an icon.
            if (shouldShowMessageIcon) {
                MessageIconView(icon = icon)
            }
        }

        // 訊息內容區域
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // Only the states listed below draw something; any other state falls to the empty else
            // branch, leaving the row with just the icon area.
            when (state) {
                MessageWorkingState.Error.InsufficientPermission -> {
                    // The permission type is passed through so this view can vary by the user's
                    // level, and any action it raises goes to the same callback.
                    InsufficientPermissionView(
                        permissionType = type,
                        onAiChatUiAction = onAiChatUiAction,
                        modifier = Modifier
                    )
                }

                MessageWorkingState.Error.QuestionNotSupported -> {
                    // An unsupported question shows a fixed view that needs no message data or
                    // callback.
                    QuestionNotSupportedView(modifier = Modifier)
                }

                is MessageWorkingState.Error.AiAgentError,
                is MessageWorkingState.Error.UnexpectedError -> {
                    // Agent errors and unexpected errors share one retry view, which gets the
                    // conversation id so the retry action it sends names this conversation.
                    RetryMessageView(
                        conversationId = conversationId,
                        onAiChatUiAction = onAiChatUiAction,
                        modifier = Modifier
                    )
                }

                is MessageWorkingState.Processing -> {
                    // The state object itself is passed on, so the view can show whatever progress
                    // details that Processing instance carries.
                    ProcessingMessageView(
                        messageWorkingState = state,
                        modifier = Modifier
                    )
                }

                MessageWorkingState.Streaming -> {
                    // Streaming shows the partial text received so far, and each recomposition
                    // with longer streamingText updates it.
                    StreamingMessageView(
                        streamingText = message.streamingText,
                        modifier = Modifier
                    )
                }

                is MessageWorkingState.Cancelled -> {
                    // A cancelled message keeps the text that had streamed before cancellation,
                    // shown together with the cancel state.
                    CancelledMessageView(
                        cancelledState = state,
                        streamingText = message.streamingText,
                        modifier = Modifier
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Builds the finished layout as a Column of three parts in a fixed order: the detail row, a 20dp
 * gap, the hint row, and then the table. It also sends a one-time view log event for Civilian
 * users.
 */
@Composable
private fun CompleteSection(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    message: AiChatMessage.HoldingsSuggestionsTrendAlertDetailMessage,
    icon: AiChatMessageIcon,
    type: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // 一般會員尚未記錄過檢視事件時，記錄一次詳細內容檢視
    LaunchedEffect(type) {
        // The effect is keyed only on type, so it runs on first composition and again when the
        // type changes, but not when logState alone changes. For example, Civilian with the flag
        // false sends one event, and a later switch to another type reruns the effect without
        // sending anything. A repeat send is avoided only if the caller sets the flag after
        // handling the event.
        if (type == AiChatPermissionType.Civilian && !logState.hasLogInventoryCivilianStockTrendAlertDetailViewed) {
            onAiChatUiAction(
                AiChatUiAction.LogEventAction.InventoryCivilianStockTrendAlertDetailViewed(
                    conversationId = conversationId
                )
            )
        }
    }

    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The icon here ignores shouldShowMessageIcon and is always drawn on the completed
            // path.
            MessageIconView(icon = icon)

            // Tapping an alert sends a stock-click action built from that alert's id and name. The
            // upgrade tap first sends the log event and then launches the purchase, so the event
            // is recorded before the purchase flow starts.
            TrendAlertDetailContentView(
                permissionType = type,
                trendAlertGroup = message.targetGroup,
                onClickTrendAlert = { trendAlert ->
                    onAiChatUiAction(
                        AiChatUiAction.MessageUiAction.ClickedHoldingsSuggestionStock(
                            stockId = trendAlert.stockId,
                            stockName = trendAlert.stockName
                        )
                    )
                },
                onClickUpgradeAuthorization = {
                    onAiChatUiAction(
                        AiChatUiAction.LogEventAction.InventoryCivilianStockTrendAlertDetailUpgradeClicked
                    )
                    onAiChatUiAction(AiChatUiAction.MessageUiAction.LaunchInAppPurchase)
                },
                modifier = Modifier.weight(1f)
            )
        }

        // The 20dp spacer separates the detail block from the hint row below it.
        Spacer(
            modifier = Modifier.height(20.dp)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A fixed Wink icon is used here, regardless of the messageIcon passed in.
            MessageIconView(icon = AiChatMessageIcon.Wink)

            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Modifier order matters here: clip and background come before offset, so the dark
                // rounded bubble stays in place while the padded text is drawn 4dp to the right
                // inside it. With 12dp horizontal padding, the shifted text still ends 8dp inside
                // the right edge.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(ColorFF333333)
                        .offset(x = 4.dp)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint is a fixed string resource drawn white on the dark bubble, the same
                    // for every message.
                    Text(
                        text = stringResource(R.string.public_feature_feature_aichat_holdings_suggestions_trend_alert_hint),
                        fontSize = 16.textDp,
                        lineHeight = 1.2.em,
                        fontWeight = FontWeight.Medium,
                        color = ColorFFFFFFFF
                    )
                }

                // This decorative 15dp image is aligned to the outer Box's bottom-start, so it
                // overlaps the bubble's lower-left corner. It has a null content description, so
                // accessibility services skip it.
                Image(
                    painter = painterResource(id = R.drawable.public_feature_feature_aichat_conversation_bottom_start_corner),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .align(Alignment.BottomStart)
                )
            }
        }

        // The table follows the hint row with no spacer in between. A tapped item is sent back as
        // the action's type, paired with this conversation's id.
        TrendAlertTableView(
            permissionType = type,
            stockTrendAlertGroupList = message.trendAlertGroupList,
            onClickTableItem = {
                onAiChatUiAction(
                    AiChatUiAction.MessageUiAction.ClickedHoldingsSuggestionTrendAlert(
                        conversationId = conversationId,
                        type = it
                    )
                )
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
