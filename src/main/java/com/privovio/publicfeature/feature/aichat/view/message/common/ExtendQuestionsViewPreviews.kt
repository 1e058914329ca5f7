/*
 * Defines a composable lambda that renders ExtendQuestionsView with three sample QuickInsight
 * questions, an empty callback lambda, and a full-width modifier with the ColorFF333333
 * background.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * Each question is a Head node whose QuestionKey pairs null with its own number, 1 to 3. The
 * remaining positional arguments are an empty string, two empty lists and false. The lambda passed
 * as the second positional argument of ExtendQuestionsView has an empty body, so nothing runs when
 * it is called.
 */
private val extendQuestionsViewLambda: @Composable () -> Unit = {
    ExtendQuestionsView(
        extendQuestions = listOf(
            AiChatQuestion.QuickInsight(
                question = "台股今天為什麼會上漲？",
                "",
                nodeKey = AiChatQuestion.QuickInsight.QuestionKey(null, 1),
                AiChatQuestion.QuickInsight.NodeType.Head,
                emptyList(),
                emptyList(),
                false
            ),
            AiChatQuestion.QuickInsight(
                question = "明天的投資建議是什麼？",
                "",
                nodeKey = AiChatQuestion.QuickInsight.QuestionKey(null, 2),
                AiChatQuestion.QuickInsight.NodeType.Head,
                emptyList(),
                emptyList(),
                false
            ),
            AiChatQuestion.QuickInsight(
                question = "近期有哪些熱門股票？",
                "",
                nodeKey = AiChatQuestion.QuickInsight.QuestionKey(null, 3),
                AiChatQuestion.QuickInsight.NodeType.Head,
                emptyList(),
                emptyList(),
                false
            )
        ), { }, modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
    )
}
