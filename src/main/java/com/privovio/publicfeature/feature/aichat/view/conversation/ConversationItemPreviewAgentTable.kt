/*
 * Renders an agent reply built from content blocks through ConversationItemView in a Compose
 * preview named "Agent Table Content". The message holds three blocks in a fixed list: a
 * plain-text paragraph, a table and a set of extended questions. The private, parameterless
 * function builds the whole item inline and passes it to the view. No state is kept between the
 * two steps.
 */
package com.privovio.publicfeature.feature.aichat.view.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * 表格內容預覽（Table）
 */
@Preview(showBackground = true, name = "Agent Table Content")
@Composable
private fun ConversationItemPreviewAgentTable() {
    // The table data is consistent in width: three headers, three cells in every row and three
    // columnAlignments. Left, Center and Right line up, by position, with the code, name and
    // change-percent columns. The change-percent cells are preformatted strings such as "+2.5%"
    // and "-1.2%", not numbers. The paragraph's first argument is null, and its text comes from
    // AgentRichText.plain. The item-level relatedQuestions is empty, so the only extra questions
    // here come from the ExtendQuestions block inside the message.
    val conversationItem = AiChatConversationItem(
        userInput = UserInputState.Question(AiChatQuestion.AgentGenerated("請問今天股市如何？")),
        message = AiChatMessage.AgentMessage(
            blocks = listOf(
                AgentContentBlock.ParagraphBlock(
                    null,
                    text = AgentRichText.plain("以下是您查詢的股票資訊：")
                ),
                AgentContentBlock.Table(
                    headers = listOf("股票代號", "股票名稱", "漲跌幅"),
                    rows = listOf(
                        listOf("2330", "台積電", "+2.5%"),
                        listOf("2317", "鴻海", "-1.2%"),
                        listOf("2454", "聯發科", "+3.8%")
                    ),
                    columnAlignments = listOf(
                        AgentContentBlock.Table.ColumnAlignment.Left,
                        AgentContentBlock.Table.ColumnAlignment.Center,
                        AgentContentBlock.Table.ColumnAlignment.Right
                    )
                ),
                AgentContentBlock.ExtendQuestions(
                    questions = listOf(
                        AiChatQuestion.AgentGenerated("台積電近期營收如何？"),
                        AiChatQuestion.AgentGenerated("半導體產業趨勢分析")
                    )
                )
            )
        ),
        relatedQuestions = listOf(),
        icon = AiChatMessageIcon.randomIcon,
        workingState = MessageWorkingState.Completed
    )
    // Uses the same full-width dark background and Vip permission as the other conversation
    // previews. The empty onAction means actions raised by the table or question blocks have no
    // effect.
    ConversationItemView(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
        conversationItem = conversationItem,
        onAction = {},
        permissionType = AiChatPermissionType.Vip
    )
}
