/*
 * Two Android Studio previews render InventoryBrokerStockOverviewMessageView under the ChipK theme
 * in the zh-tw locale, each wrapping one call in PublicFeatureTheme and feeding it a hand-built
 * InventoryBrokerStockOverviewMessage in the Completed state. The two previews pass the same
 * arguments except for the summary lists, so together they show the full overview next to the
 * variant with an empty daily section. Every callback is a no-op lambda and the topic is null, so
 * nothing a preview shows reacts to taps or opens another screen. Each call names every parameter,
 * so a new parameter on the view must be added to both previews before they compile.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.inventory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockInfo
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.extra.ExtraTopicsListView
import com.privovio.publicfeature.feature.aichat.view.icon.MessageIconView
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.common.CancelledMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.InsufficientPermissionView
import com.privovio.publicfeature.feature.aichat.view.message.common.ProcessingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.QuestionNotSupportedView
import com.privovio.publicfeature.feature.aichat.view.message.common.RetryMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.StreamingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily.StockDailySummariesView
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.StockFocalPointSummariesView
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 預覽「訊息已完成」的 InventoryBrokerStockOverviewMessageView
 */
@Preview(locale = "zh-tw", showBackground = true)
@Composable
private fun InventoryBrokerStockOverviewMessageViewCompletedPreview() {
    // The completed case with both sections filled: two daily summaries and two focal-point
    // summaries, each tied through StockInfo to the same two stock ids that the two extra topics
    // use. The focal-point show status is passed as expanded with showLimitCount 3 and
    // stockTotalCount 4. These counts are fixed values handed to the view as they are; they are
    // not taken from the two-item list above. streamingText and citationDataJson are empty
    // strings, since the message is Completed rather than streaming. shouldShowMessageIcon and
    // shouldShowExtraTopics are both true, so the icon row and the topic chips are drawn, and
    // login is the permission type given.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            InventoryBrokerStockOverviewMessageView(
                conversationId = "conversationId",
                logState = AiChatConversationItemLogState(),
                overviewMessage = AiChatMessage.InventoryBrokerStockOverviewMessage(
                    guid = "guid",
                    dailySummaryList = listOf(
                        StockDailySummary(
                            date = "2026-01-18",
                            context = "直接選出QP月表現最佳的 Top 5 個股。綜合 AI 產業與記憶體模組潛力。",
                            source = "https://example.com/source1",
                            stockInfo = StockInfo(id = "2330", value = "台積電 (2330)")
                        ),
                        StockDailySummary(
                            date = "2026-01-19",
                            context = "直接選出QP月表現最佳的 Top 5 個股。綜合 AI 產業與記憶體模組潛力。",
                            source = "https://example.com/source2",
                            stockInfo = StockInfo(id = "3529", value = "力旺 (3529)")
                        )
                    ),
                    focalPointSummaryList = listOf(
                        StockFocalPointSummary(
                            context = "直接選出QP月表現最佳的 Top 5 個股。綜合 AI 產業與記憶體模組潛力。",
                            source = "https://example.com/source1",
                            shortDescription = "主力進貨",
                            stockInfo = StockInfo(id = "2330", value = "台積電 (2330)"),
                            updateDate = "2026-01-18"
                        ),
                        StockFocalPointSummary(
                            context = "直接選出QP月表現最佳的 Top 5 個股。綜合 AI 產業與記憶體模組潛力。",
                            source = "https://example.com/source1",
                            shortDescription = "籌碼集中",
                            stockInfo = StockInfo(id = "3529", value = "力旺 (3529)"),
                            updateDate = "2026-01-18"
                        ),
                    ),
                    focalPointShowStatus = StockFocalPointSummaryShowStatus(
                        isExpanded = true,
                        showLimitCount = 3,
                        stockTotalCount = 4
                    ),
                    updateTime = "02/04 17:00",
                    streamingText = "",
                    citationDataJson = "",
                    topic = null
                ),
                messageState = MessageWorkingState.Completed,
                messageIcon = AiChatMessageIcon(
                    topic = null,
                    onClickIcon = {},
                    eventAction = null
                ),
                extraTopicList = listOf(
                    AiChatExtraTopic.GroupStock.Companies(stockId = "2330"),
                    AiChatExtraTopic.GroupStock.Companies(stockId = "3529")
                ),
                permissionType = AiChatPermissionType.login,
                shouldShowMessageIcon = true,
                shouldShowExtraTopics = true,
                onAiChatUiAction = {},
                modifier = Modifier
            )
        }
    )
}

/**
 * 預覽「僅顯示類股重點摘要」的 InventoryBrokerStockOverviewMessageView
 */
@Preview(locale = "zh-tw", showBackground = true)
@Composable
private fun InventoryBrokerStockOverviewMessageViewFocalPointOnlyPreview() {
    // The focal-point-only case: dailySummaryList is empty and focalPointSummaryList holds one
    // entry, while the state, show status (expanded, limit 3, total 4), icon, extra topics,
    // permission and flags match the completed preview argument for argument. Any difference
    // between the two rendered previews therefore comes from these two lists alone, which is how
    // the view's handling of a missing daily section can be checked by eye. The two extra topics
    // still name both stock ids even though only one focal-point summary is present, because the
    // topic list is passed separately from the summaries. When the view changes, keep this call
    // matched to the first preview.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            InventoryBrokerStockOverviewMessageView(
                conversationId = "conversationId",
                logState = AiChatConversationItemLogState(),
                overviewMessage = AiChatMessage.InventoryBrokerStockOverviewMessage(
                    guid = "guid",
                    dailySummaryList = listOf(),
                    focalPointSummaryList = listOf(
                        StockFocalPointSummary(
                            context = "直接選出QP月表現最佳的 Top 5 個股。綜合 AI 產業與記憶體模組潛力。",
                            source = "https://example.com/source1",
                            shortDescription = "主力進貨",
                            stockInfo = StockInfo(id = "2330", value = "台積電 (2330)"),
                            updateDate = "2026-01-18"
                        )
                    ),
                    focalPointShowStatus = StockFocalPointSummaryShowStatus(
                        isExpanded = true,
                        showLimitCount = 3,
                        stockTotalCount = 4
                    ),
                    updateTime = "02/04 17:00",
                    streamingText = "",
                    citationDataJson = "",
                    topic = null
                ),
                messageState = MessageWorkingState.Completed,
                messageIcon = AiChatMessageIcon(
                    topic = null,
                    onClickIcon = {},
                    eventAction = null
                ),
                extraTopicList = listOf(
                    AiChatExtraTopic.GroupStock.Companies(stockId = "2330"),
                    AiChatExtraTopic.GroupStock.Companies(stockId = "3529")
                ),
                permissionType = AiChatPermissionType.login,
                shouldShowMessageIcon = true,
                shouldShowExtraTopics = true,
                onAiChatUiAction = {},
                modifier = Modifier
            )
        }
    )
}
