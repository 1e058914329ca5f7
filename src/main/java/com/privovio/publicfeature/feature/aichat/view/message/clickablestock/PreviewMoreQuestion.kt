/*
 * Previews ClickableStocksMessageView in the Completed state with the fullest sample data of these
 * previews: two quick insights, three clickable stocks and one MoreQuestion extra topic holding
 * two agent-generated questions. Both isLatest and showFeedbackButtons are true here. All data is
 * literal and onMoreQuestionClicked is an empty lambda, so the preview checks layout and not
 * behaviour.
 */
package com.privovio.publicfeature.feature.aichat.view.message.clickablestock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * showBackground = true gives the preview a default background; the MoreQuestion topic reuses the
 * same id string that is passed as messageId.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewMoreQuestion() {
    // Both quick insights are Head nodes with empty answers, no children, no question keys and
    // isExpanded false, and their QuestionKey pairs differ in the second value, 1 versus 2, which
    // keeps the keys distinct. The stock list mixes two verified entries whose displayName appends
    // the code in parentheses with one unverified entry whose displayName is just its name, so the
    // view receives both kinds of stock.
    ClickableStocksMessageView(
        messageId = "preview-id",
        message = AiChatMessage.ClickableStockMessage(
            extendQuestionList = listOf(
                    AiChatQuestion.QuickInsight(
                    question = "台積電近期表現如何？",
                    answer = "",
                    key = AiChatQuestion.QuickInsight.QuestionKey(null,1),
                    type = AiChatQuestion.QuickInsight.NodeType.Head,
                    questionKeys = emptyList(),
                    children = emptyList(),
                    isExpanded = false
                ),
                AiChatQuestion.QuickInsight(
                    question = "鴻海最新營收是多少？",
                    answer = "",
                    key = AiChatQuestion.QuickInsight.QuestionKey(null,2),
                    type = AiChatQuestion.QuickInsight.NodeType.Head,
                    questionKeys = emptyList(),
                    children = emptyList(),
                    isExpanded = false
                )
            ),
            clickableStocks = listOf(
                AiChatMessage.ClickableStockMessage.ClickableStock(
                    code = "2330",
                    name = "台積電",
                    displayName = "台積電(2330)",
                    isVerified = true
                ),
                AiChatMessage.ClickableStockMessage.ClickableStock(
                    code = "2317",
                    name = "鴻海",
                    displayName = "鴻海(2317)",
                    isVerified = true
                ),
                AiChatMessage.ClickableStockMessage.ClickableStock(
                    code = "0000",
                    name = "未知股票",
                    displayName = "未知股票",
                    isVerified = false
                )
            )
        ),
        workingState = MessageWorkingState.Completed,
        aiChatMessageIcon = AiChatMessageIcon.Talk,
        extraInfos = listOf(
            AiChatExtraTopic.MoreQuestion(
                id = "preview-id",
                questions = listOf(
                    AiChatQuestion.AgentGenerated("請推薦三檔科技股。"),
                    AiChatQuestion.AgentGenerated("近期有哪些股市新聞？")
                )
            )
        ),
        currentPermissionType = AiChatPermissionType.Vip,
        showFeedbackButtons = true,
        isLatest = true,
        onMoreQuestionClicked = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
