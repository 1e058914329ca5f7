/*
 * Renders a plain-text reply whose single follow-up is a QuickInsight question, through
 * ConversationItemView in a Compose preview named "Quick Insight". The private, parameterless
 * function builds the item inline and hands it to the view. No state is shared or kept between the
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
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * 快速理解訊息預覽（QuickInsight）
 */
@Preview(showBackground = true, name = "Quick Insight")
@Composable
private fun ConversationItemPreviewQuickInsight() {
    // The one follow-up is a QuickInsight of NodeType Head. Its parent is a default-constructed
    // QuestionKey, and deepLevels and deepLevelTempKeys are both empty. increase is false. The
    // reply text comes only from the content string, and relatedQuestions stays empty.
    val conversationItem = AiChatConversationItem(
        userInput = UserInputState.Question(AiChatQuestion.AgentGenerated("請問今天股市如何？")),
        message = AiChatMessage.PureTextMessage(
            followUpQuestions = listOf(
                AiChatQuestion.QuickInsight(
                    question = "明天的投資建議是什麼？",
                    trackingKey = "",
                    parent = AiChatQuestion.QuickInsight.QuestionKey(),
                    type = AiChatQuestion.QuickInsight.NodeType.Head,
                    deepLevels = emptyList(),
                    deepLevelTempKeys = emptyList(),
                    increase = false
                )
            ),
            content = "今天台股表現亮眼，加權指數上漲超過 200 點。建議投資人持續關注市場動態。"
        ),
        relatedQuestions = listOf(),
        icon = AiChatMessageIcon.randomIcon,
        workingState = MessageWorkingState.Completed
    )
    // The view gets a full-width modifier over ColorFF252525 and Vip permission. Because onAction
    // is an empty lambda, selecting the follow-up question does nothing in the preview.
    ConversationItemView(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
        conversationItem = conversationItem,
        onAction = {},
        permissionType = AiChatPermissionType.Vip
    )
}
