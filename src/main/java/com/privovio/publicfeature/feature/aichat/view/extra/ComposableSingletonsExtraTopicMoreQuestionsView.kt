package com.privovio.publicfeature.feature.aichat.view.extra

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion

/**
 * Extra topic 更多問題的預覽畫面
 */
internal val extraTopicMoreQuestionsPreviewContent: @Composable () -> Unit = {
    val questions = AiChatExtraTopic.MoreQuestion(
        id = "preview-id",
        questions = listOf(
            AiChatQuestion.QuickInsight(
                question = "台股今天為什麼會上漲？",
                answer = "",
                key = AiChatQuestion.QuickInsight.QuestionKey(null, 1),
                type = AiChatQuestion.QuickInsight.NodeType.Head,
                followUpQuestions = emptyList(),
                images = emptyList(),
                isAiClubExclusive = false
            ),
            AiChatQuestion.QuickInsight(
                question = "明天的投資建議是什麼？",
                answer = "",
                key = AiChatQuestion.QuickInsight.QuestionKey(null, 2),
                type = AiChatQuestion.QuickInsight.NodeType.Head,
                followUpQuestions = emptyList(),
                images = emptyList(),
                isAiClubExclusive = false
            ),
            AiChatQuestion.QuickInsight(
                question = "近期有哪些熱門股票？",
                answer = "",
                key = AiChatQuestion.QuickInsight.QuestionKey(null, 3),
                type = AiChatQuestion.QuickInsight.NodeType.Head,
                followUpQuestions = emptyList(),
                images = emptyList(),
                isAiClubExclusive = false
            )
        )
    )
    ExtraTopicMoreQuestionView(
        moreQuestions = questions,
        onAiChatUiAction = {},
        modifier = Modifier.fillMaxWidth()
    )
}
