/*
 * Previews AgentMessageView in MessageWorkingState.Completed with a populated AgentMessage: a
 * plain paragraph, a three-column table and an ExtendQuestions block, plus one MoreQuestion extra
 * topic. It is the only AgentMessageView preview that passes both content blocks and non-empty
 * extras. That makes it the render to check when changing how blocks and extras are laid out
 * together in one message.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Preview
@Composable
private fun AgentMessageCompletedPreview() {
    AgentMessageView(
        parentId = "preview-id",
        message = AiChatMessage.AgentMessage(
            blocks = listOf(
                AgentContentBlock.ParagraphBlock(
                    title = null,
                    text = AgentRichText.plain("以下是您查詢的股票資訊：")
                ),
                AgentContentBlock.Table(
                    headers = listOf("股票代號", "股票名稱", "漲跌幅"),
                    rows = listOf(
                        listOf("2330", "台積電", "+2.5%"),
                        listOf("2317", "鴻海", "-1.2%"),
                        listOf("2454", "聯發科", "+3.8%")
                    ),
                    alignments = listOf(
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
        workingState = MessageWorkingState.Completed,
        icon = AiChatMessageIcon.randomIcon,
        extras = listOf(
            AiChatExtraTopic.MoreQuestion(
                parentId = "preview-id",
                questions = listOf(AiChatQuestion.AgentGenerated("其他熱門科技股推薦？"))
            )
        ),
        userPermissionType = AiChatPermissionType.Vip,
        showBottomBar = true,
        lastMessageInSessionId = true,
        onExtraItemClick = { },
        modifier = Modifier.fillMaxWidth().background(ColorFF252525)
    )
}
