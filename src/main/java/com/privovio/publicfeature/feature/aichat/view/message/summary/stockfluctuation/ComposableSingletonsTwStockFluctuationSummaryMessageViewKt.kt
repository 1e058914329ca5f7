/*
 * Defines composable preview lambdas that each render TwStockFluctuationSummaryMessageView with
 * fixed sample data, one per message working state: completed, streaming, new-message processing,
 * and three error kinds. Every lambda passes the same "preview-id" string,
 * AiChatMessageIcon.randomIcon, the Vip permission type, an empty callback and a full-width
 * modifier on a ColorFF252525 background. The cases differ only in the message content, the
 * working state, the extra-topic list and the two boolean arguments. Each summary's currentTime is
 * read from taiwanTime whenever the lambda runs, not fixed when the object is created.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.stockfluctuation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.utils.android.extension.taiwanTime

/**
 * Preview content of [TwStockFluctuationSummaryMessageView] for each message working state.
 */
internal object ComposableSingletonsTwStockFluctuationSummaryMessageViewKt {
    /**
     * Completed state, and the only case with a filled-in structured summary. It has a title,
     * reasoning text split into two paragraphs by a blank line, Bull sentiment with three key
     * points, and two Head quick insights. The insights have question keys 1 and 2, empty
     * conclusions, no child lists and are not expanding. It is also the only case with an extra
     * topic: one MoreQuestion holding two AgentGenerated follow-up questions. Both boolean
     * arguments are true, and the message text is left to its default.
     */
    internal val `lambda$1106110733`: @Composable () -> Unit = {
        TwStockFluctuationSummaryMessageView(
            "preview-id",
            AiChatMessage.TwStockFluctuationSummaryMessage(
                quickInsights = listOf(
                    AiChatQuestion.QuickInsight(
                        question = "鴻海近期的技術面分析如何？",
                        conclusion = "",
                        questionKey = AiChatQuestion.QuickInsight.QuestionKey(null, 1),
                        nodeType = AiChatQuestion.QuickInsight.NodeType.Head,
                        childIndexList = emptyList(),
                        latestChildKeyList = emptyList(),
                        isExpanding = false
                    ),
                    AiChatQuestion.QuickInsight(
                        question = "AI伺服器概念股還有哪些？",
                        conclusion = "",
                        questionKey = AiChatQuestion.QuickInsight.QuestionKey(null, 2),
                        nodeType = AiChatQuestion.QuickInsight.NodeType.Head,
                        childIndexList = emptyList(),
                        latestChildKeyList = emptyList(),
                        isExpanding = false
                    ),
                ),
                twStockFluctuationSummary = TwStockFluctuationSummary(
                    title = "股價上漲，AI供應鏈題材熱絡",
                    reasoningMessage = "鴻海(2317)今日盤中股價上漲1.57%，報226.5元，累計成交量逾11.6萬張，早盤震盪後買盤明顯湧現，帶動股價走高。\n\n股價上漲主因在於外資連日積極買超，加上AI伺服器、機器人概念持續發酵，市場資金輪動推升相關族群。法人偏多評等，籌碼與基本面同步強化，操作上建議留意短線追價風險，靈活設定停損。",
                    sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                        sentimentType = TwStockFluctuationSummary.SentimentType.Bull,
                        keyPoints = listOf(
                            "AI伺服器與機器人題材受資金青睞",
                            "外資法人持續買超，籌碼面穩健",
                            "基本面與業績展望獲市場正向期待"
                        )
                    ),
                    currentTime = taiwanTime
                )
            ),
            MessageWorkingState.Completed,
            AiChatMessageIcon.randomIcon,
            listOf(
                AiChatExtraTopic.MoreQuestion(
                    "preview-id", listOf(
                        AiChatQuestion.AgentGenerated("鴻海的財報表現如何？"),
                        AiChatQuestion.AgentGenerated("外資對鴻海的評價是什麼？"),
                    )
                )
            ),
            AiChatPermissionType.Vip,
            true,
            true,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }

    /**
     * Streaming state, and the only case that sets message directly. The text is a shortened
     * reasoning passage ending in "...", paired with a structured summary that is still empty:
     * blank title and reasoning, Unknown sentiment and no key points. This previews plain text
     * shown while the summary fields stay unset. There are no quick insights or extra topics. The
     * boolean arguments are true then false.
     */
    internal val `lambda$1544499364`: @Composable () -> Unit = {
        TwStockFluctuationSummaryMessageView(
            "preview-id",
            AiChatMessage.TwStockFluctuationSummaryMessage(
                message = "鴻海(2317)今日盤中股價上漲1.57%，報226.5元...",
                quickInsights = listOf(),
                twStockFluctuationSummary = TwStockFluctuationSummary(
                    title = "",
                    reasoningMessage = "",
                    sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                        sentimentType = TwStockFluctuationSummary.SentimentType.Unknown,
                        keyPoints = listOf()
                    ),
                    currentTime = taiwanTime
                )
            ),
            MessageWorkingState.Streaming,
            AiChatMessageIcon.randomIcon,
            listOf(),
            AiChatPermissionType.Vip,
            true,
            false,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }

    /**
     * Processing.NewMessageTask state with a wholly empty message: no text, no quick insights,
     * blank summary strings and Unknown sentiment. The extra-topic list is empty, and the flags
     * are the same as the streaming case (true, false). It therefore differs from the streaming
     * preview only in the working state and the missing message text, which isolates how the view
     * renders a message that has not yet received any content.
     */
    internal val `lambda$-1081429895`: @Composable () -> Unit = {
        TwStockFluctuationSummaryMessageView(
            "preview-id",
            AiChatMessage.TwStockFluctuationSummaryMessage(
                quickInsights = listOf(),
                twStockFluctuationSummary = TwStockFluctuationSummary(
                    title = "",
                    reasoningMessage = "",
                    sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                        sentimentType = TwStockFluctuationSummary.SentimentType.Unknown,
                        keyPoints = listOf()
                    ),
                    currentTime = taiwanTime
                )
            ),
            MessageWorkingState.Processing.NewMessageTask,
            AiChatMessageIcon.randomIcon,
            listOf(),
            AiChatPermissionType.Vip,
            true,
            false,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }

    /**
     * Error.InsufficientPermission state on an empty message, while the permission type passed is
     * still Vip. The working state alone therefore drives the error shown, not the permission
     * argument. Both booleans are true, matching the completed case, so only content and state
     * separate the two previews.
     */
    internal val `lambda$-958280847`: @Composable () -> Unit = {
        TwStockFluctuationSummaryMessageView(
            "preview-id",
            AiChatMessage.TwStockFluctuationSummaryMessage(
                quickInsights = listOf(),
                twStockFluctuationSummary = TwStockFluctuationSummary(
                    title = "",
                    reasoningMessage = "",
                    sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                        sentimentType = TwStockFluctuationSummary.SentimentType.Unknown,
                        keyPoints = listOf()
                    ),
                    currentTime = taiwanTime
                )
            ),
            MessageWorkingState.Error.InsufficientPermission,
            AiChatMessageIcon.randomIcon,
            listOf(),
            AiChatPermissionType.Vip,
            true,
            true,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }

    /**
     * Error.QuestionNotSupported state, built exactly like the insufficient-permission preview
     * above: empty summary, Unknown sentiment, no topics and both flags true. Only the error
     * subtype differs, so the two error renderings can be compared side by side.
     */
    internal val `lambda$-1446800377`: @Composable () -> Unit = {
        TwStockFluctuationSummaryMessageView(
            "preview-id",
            AiChatMessage.TwStockFluctuationSummaryMessage(
                quickInsights = listOf(),
                twStockFluctuationSummary = TwStockFluctuationSummary(
                    title = "",
                    reasoningMessage = "",
                    sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                        sentimentType = TwStockFluctuationSummary.SentimentType.Unknown,
                        keyPoints = listOf()
                    ),
                    currentTime = taiwanTime
                )
            ),
            MessageWorkingState.Error.QuestionNotSupported,
            AiChatMessageIcon.randomIcon,
            listOf(),
            AiChatPermissionType.Vip,
            true,
            true,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }

    /**
     * Error.UnexpectedError state wrapping a Throwable whose message is "error", again over an
     * empty summary with Unknown sentiment and no extra topics. This is the only case that passes
     * false for both boolean arguments, so it previews the error layout with those two options
     * turned off.
     */
    internal val `lambda$-2026795399`: @Composable () -> Unit = {
        TwStockFluctuationSummaryMessageView(
            "preview-id",
            AiChatMessage.TwStockFluctuationSummaryMessage(
                quickInsights = listOf(),
                twStockFluctuationSummary = TwStockFluctuationSummary(
                    title = "",
                    reasoningMessage = "",
                    sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                        sentimentType = TwStockFluctuationSummary.SentimentType.Unknown,
                        keyPoints = listOf()
                    ),
                    currentTime = taiwanTime
                )
            ),
            MessageWorkingState.Error.UnexpectedError(Throwable("error")),
            AiChatMessageIcon.randomIcon,
            listOf(),
            AiChatPermissionType.Vip,
            false,
            false,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }

}
