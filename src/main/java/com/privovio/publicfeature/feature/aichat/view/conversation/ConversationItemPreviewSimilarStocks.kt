/*
 * Builds one finished conversation item whose reply is a similar-stock message, then renders it
 * through ConversationItemView in a Compose preview. The function is private and takes no
 * parameters, so only the preview tooling calls it. Data moves one way. The item is built inline
 * with literal values and handed straight to the view. Nothing is remembered or changed
 * afterwards, so the preview keeps no state and needs no call order.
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
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * 相似股票訊息預覽
 */
@Preview(showBackground = true)
@Composable
private fun ConversationItemPreviewSimilarStocks() {
    // The two SimilarStock entries cover a fall (changePercent -0.5, fluctuationRange -3.0) and a
    // rise (changePercent 1.38, fluctuationRange 1.5). Their similarity values, 0.9234 then
    // 0.8543, are listed in descending order. relatedQuestions is empty, so the only extra
    // questions on the item are the two follow-ups. workingState is Completed.
    val conversationItem = AiChatConversationItem(
        userInput = UserInputState.Question(AiChatQuestion.AgentGenerated("鴻海今天的走勢如何？")),
        message = AiChatMessage.SimilarStockMessage(
            "",
            followUpQuestions = listOf(
                AiChatQuestion.AgentGenerated("請幫我分析這些股票的投資價值。"),
                AiChatQuestion.AgentGenerated("這些股票的歷史走勢如何？")
            ),
            stocks = listOf(
                SimilarStock(
                    stockCode = "2330",
                    stockName = "台積電",
                    type = SimilarStock.Type.Stock,
                    similarity = 0.9234,
                    industry = "半導體製造業、電子零組件",
                    latestPrice = 599.0,
                    fluctuationRange = -3.0,
                    changePercent = -0.5
                ),
                SimilarStock(
                    stockCode = "2317",
                    stockName = "鴻海",
                    type = SimilarStock.Type.Stock,
                    similarity = 0.8543,
                    industry = "電子零組件、電子通路業",
                    latestPrice = 110.5,
                    fluctuationRange = 1.5,
                    changePercent = 1.38
                )
            )
        ),
        relatedQuestions = listOf(),
        icon = AiChatMessageIcon.randomIcon,
        workingState = MessageWorkingState.Completed
    )
    // The item fills the width over the dark ColorFF252525 background, and permissionType is Vip.
    // onAction is an empty lambda, so any action the view reports is dropped in the preview.
    ConversationItemView(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
        conversationItem = conversationItem,
        onAction = {},
        permissionType = AiChatPermissionType.Vip
    )
}
