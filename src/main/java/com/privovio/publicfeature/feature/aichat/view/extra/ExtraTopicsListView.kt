/*
 * Renders a vertical list of AI chat extra topics, choosing a view for each topic by its subtype,
 * and adds a design-time preview. ExtraTopicsListView takes the topic list and one action
 * callback, then hands that same callback to every item view, so actions raised inside any topic
 * reach a single handler. The preview shows two sample more-question topics inside the app theme
 * on a dark background.
 */
package com.privovio.publicfeature.feature.aichat.view.extra

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Extra Topic 清單顯示
 */
@Composable
fun ExtraTopicsListView(
    extraTopicList: List<AiChatExtraTopic>,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes and styles the column itself, not the items. Items are spaced 16
    // dp apart, so three topics give two gaps, 32 dp in all.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items appear in list order, and an empty list gives an empty column with no gaps.
        extraTopicList.forEach { extraTopic ->
            when (extraTopic) {
                is AiChatExtraTopic.MoreQuestion -> {
                    // Each item fills the column's width, and the callback is passed on unchanged.
                    ExtraTopicMoreQuestionView(
                        extraTopic = extraTopic,
                        onAiChatUiAction = onAiChatUiAction,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * This background colour is the same one the list applies through its modifier, so the preview
 * frame and the content match.
 */
@Preview(showBackground = true, backgroundColor = 0xFF252525)
@Composable
private fun ExtraTopicListViewWithMoreQuestionPreview() {
    // The theme wrapper lets the themed colours and text styles resolve in the preview.
    PublicFeatureTheme {
        // Two topics with identical questions but different conversation ids show the spacing
        // between items.
        ExtraTopicsListView(
            extraTopicList = listOf(
                AiChatExtraTopic.MoreQuestion(
                    conversationId = "preview-id-1",
                    moreQuestionList = listOf(
                        AiChatQuestion.AgentGenerated(displayQuestion = "請問今天的股市表現如何？"),
                        AiChatQuestion.AgentGenerated(displayQuestion = "有哪些股票值得關注？"),
                        AiChatQuestion.AgentGenerated(displayQuestion = "未來一週的市場趨勢預測是什麼？")
                    )
                ),
                AiChatExtraTopic.MoreQuestion(
                    conversationId = "preview-id-2",
                    moreQuestionList = listOf(
                        AiChatQuestion.AgentGenerated(displayQuestion = "請問今天的股市表現如何？"),
                        AiChatQuestion.AgentGenerated(displayQuestion = "有哪些股票值得關注？"),
                        AiChatQuestion.AgentGenerated(displayQuestion = "未來一週的市場趨勢預測是什麼？")
                    )
                )
            ),
            onAiChatUiAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }
}
