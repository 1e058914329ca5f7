/*
 * Renders a finished Taiwan-stock fluctuation summary message through ConversationItemView in a
 * Compose preview. The summary carries a headline, a short summary line, a sentiment analysis with
 * a label and its drivers, and a timestamp. The item is built inline and passed directly to the
 * view. Nothing is kept between the build and the render.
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
import com.privovio.publicfeature.feature.aichat.model.message.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.utils.android.extension.taiwanTime

/**
 * 台股漲跌摘要訊息預覽
 */
@Preview(showBackground = true)
@Composable
private fun ConversationItemPreviewFluctuationSummary() {
    // followUpQuestions and relatedQuestions are both empty, so the item supplies no extra
    // questions beside the summary. The sentiment label is Bull, and two driver strings back it.
    // timeStamp takes the imported taiwanTime value rather than a literal. Every other field is
    // fixed text.
    val conversationItem = AiChatConversationItem(
        userInput = UserInputState.Question(AiChatQuestion.AgentGenerated("鴻海今天的走勢如何？")),
        message = AiChatMessage.TwStockFluctuationSummaryMessage(
            followUpQuestions = listOf(),
            data = TwStockFluctuationSummary(
                headline = "股價上漲，AI供應鏈題材熱絡",
                summary = "鴻海(2317)今日盤中股價上漲1.57%，報226.5元。",
                sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                    sentimentLabel = TwStockFluctuationSummary.SentimentType.Bull,
                    drivers = listOf(
                        "AI伺服器與機器人題材受資金青睞",
                        "外資法人持續買超，籌碼面穩健"
                    )
                ),
                timeStamp = taiwanTime
            )
        ),
        relatedQuestions = listOf(),
        icon = AiChatMessageIcon.randomIcon,
        workingState = MessageWorkingState.Completed
    )
    // As in the other previews, the item fills the width over ColorFF252525 and is shown with Vip
    // permission. The no-op onAction means callbacks from the view do nothing here.
    ConversationItemView(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
        conversationItem = conversationItem,
        onAction = {},
        permissionType = AiChatPermissionType.Vip
    )
}
