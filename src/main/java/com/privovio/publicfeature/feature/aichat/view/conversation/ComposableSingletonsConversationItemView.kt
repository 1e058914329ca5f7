package com.privovio.publicfeature.feature.aichat.view.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.message.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * [ConversationItemView]預覽的lambda區塊
 */
object `ComposableSingletons$ConversationItemViewKt` {

    /**
     * lambda-1
     * 狀態 - 自動回答[AiChatQuestion.QuickInsight]
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$1425310753`: @Composable (() -> Unit) = {
        ConversationItemView(
            item = AiChatConversationItem(
                userInputState = UserInputState.Question(
                    question = AiChatQuestion.AgentGenerated(
                        question = "請問今天股市如何？"
                    )
                ),
                message = AiChatMessage.PureTextMessage(
                    content = "今天台股表現亮眼，加權指數上漲超過 200 點。建議投資人持續關注市場動態。",
                    questions = listOf(
                        AiChatQuestion.QuickInsight(
                            question = "明天的投資建議是什麼？",
                            larkId = "",
                            key = AiChatQuestion.QuickInsight.QuestionKey(),
                            type = AiChatQuestion.QuickInsight.NodeType.Head,
                            requiredTokenServiceType = emptyList(),
                            optionKeys = emptyList(),
                            isSelected = false
                        )
                    )
                ),
                questions = emptyList(),
                icon = AiChatMessageIcon.randomIcon,
                workingState = MessageWorkingState.Completed
            ),
            permissionType = AiChatPermissionType.Vip,
            onAction = remember { { } },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }

    /**
     * lambda-3
     * 狀態 - 自動回答 相似股[AiChatMessage.SimilarStockMessage]
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-1939138096`: @Composable (() -> Unit) = {
        ConversationItemView(
            item = AiChatConversationItem(
                userInputState = UserInputState.Question(
                    question = AiChatQuestion.AgentGenerated(
                        question = "鴻海今天的走勢如何？"
                    )
                ),
                message = AiChatMessage.SimilarStockMessage(
                    content = "",
                    questions = listOf(
                        AiChatQuestion.AgentGenerated("請幫我分析這些股票的投資價值。"),
                        AiChatQuestion.AgentGenerated("這些股票的歷史走勢如何？")
                    ),
                    stocks = listOf(
                        SimilarStock(
                            id = "2330",
                            name = "台積電",
                            type = SimilarStock.Type.Stock,
                            score = 0.9234,
                            intro = "半導體製造業、電子零組件",
                            close = 599.0,
                            change = -3.0,
                            changePercent = -0.5,
                        ),
                        SimilarStock(
                            id = "2317",
                            name = "鴻海",
                            type = SimilarStock.Type.Stock,
                            score = 0.8543,
                            intro = "電子零組件、電子通路業",
                            close = 110.5,
                            change = 1.5,
                            changePercent = 1.38,
                        ),
                    )
                ),
                questions = listOf(),
                icon = AiChatMessageIcon.randomIcon,
                workingState = MessageWorkingState.Completed
            ),
            permissionType = AiChatPermissionType.Vip,
            onAction = remember { { } },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }

    /**
     * lambda-2
     * 狀態 - 市場波動總結[AiChatMessage.TwStockFluctuationSummaryMessage]
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-828053559`: @Composable (() -> Unit) = {
        ConversationItemView(
            item = AiChatConversationItem(
                userInputState = UserInputState.Question(
                    question = AiChatQuestion.AgentGenerated(
                        question = "鴻海今天的走勢如何？"
                    )
                ),
                message = AiChatMessage.TwStockFluctuationSummaryMessage(
                    summary = TwStockFluctuationSummary(
                        title = "股價上漲，AI供應鏈題材熱絡",
                        brief = "鴻海(2317)今日盤中股價上漲1.57%，報226.5元。",
                        sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                            type = TwStockFluctuationSummary.SentimentType.Bull,
                            reasons = listOf(
                                "AI伺服器與機器人題材受資金青睞",
                                "外資法人持續買超，籌碼面穩健"
                            )
                        ),
                        publishTime = getTaiwanTime()
                    ),
                    questions = emptyList()
                ),
                questions = listOf(),
                icon = AiChatMessageIcon.randomIcon,
                workingState = MessageWorkingState.Completed
            ),
            permissionType = AiChatPermissionType.Vip,
            onAction = remember { { } },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }

    /**
     * lambda-4
     * 狀態 - Agent 訊息[AiChatMessage.AgentMessage]
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-64133346`: @Composable (() -> Unit) = {
        ConversationItemView(
            item = AiChatConversationItem(
                userInputState = UserInputState.Question(
                    question = AiChatQuestion.AgentGenerated(
                        question = "請問今天股市如何？"
                    )
                ),
                message = AiChatMessage.AgentMessage(
                    contentBlocks = listOf(
                        AgentContentBlock.ParagraphBlock(
                            null,
                            runs = AgentRichText.plain("以下是您查詢的股票資訊：")
                        ),
                        AgentContentBlock.Table(
                            headers = listOf("股票代號", "股票名稱", "漲跌幅"),
                            rows = listOf(
                                listOf("2330", "台積電", "+2.5%"),
                                listOf("2317", "鴻海", "-1.2%"),
                                listOf("2454", "聯發科", "+3.8%")
                            ),
                            columnAligns = listOf(
                                AgentContentBlock.Table.ColumnAlignment.Left,
                                AgentContentBlock.Table.ColumnAlignment.Center,
                                AgentContentBlock.Table.ColumnAlignment.Right
                            )
                        ),
                        AgentContentBlock.ExtendQuestions(
                            questions = listOf(
                                AiChatQuestion.AgentGenerated(
                                    question = "台積電近期營收如何？"
                                ),
                                AiChatQuestion.AgentGenerated(
                                    question = "半導體產業趨勢分析"
                                )
                            )
                        )
                    )
                ),
                questions = emptyList(),
                icon = AiChatMessageIcon.randomIcon,
                workingState = MessageWorkingState.Completed
            ),
            permissionType = AiChatPermissionType.Vip,
            onAction = remember { { } },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }

}
