/*
 * Shows a title row followed by one tappable rounded box per question, and draws nothing when the
 * list is empty. The public composable lays out the title and then each item in order in a column.
 * Each item shows the question's displayQuestion. Tapping an item passes a ClickExtendQuestion
 * action carrying that question to the caller's onAiChatUiAction callback. No state is held except
 * each item's remembered click lambda.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF1E5
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4A4A4A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ExtendQuestionsView(
    extendQuestions: List<AiChatQuestion>,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list returns before anything is emitted, so the title row is also skipped and the
    // caller's modifier goes unused.
    if (extendQuestions.isEmpty()) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // spacedBy(8.dp) puts 8 dp between the title and the first item, and between each pair of
        // items.
        TitleView(Modifier.fillMaxWidth())
        extendQuestions.forEach {
            // Items get no modifier, so each box is only as wide as its text rather than filling
            // the column.
            ExtendQuestionItemView(
                question = it,
                onAiChatUiAction = onAiChatUiAction
            )
        }
    }
}

@Composable
private fun TitleView(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "延伸議題",
            color = ColorFFFFF1E5,
            fontSize = 14.textDp,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        // The null content description treats the arrow as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(R.drawable.public_feature_feature_ai_chat_message_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
    }
}

@Composable
private fun ExtendQuestionItemView(
    question: AiChatQuestion,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The lambda is keyed on both the callback and the question, so it is rebuilt only when one of
    // them changes, and clickable gets the same instance across recompositions.
    val onClick = remember(onAiChatUiAction, question) {
        {
            onAiChatUiAction(AiChatUiAction.MessageUiAction.ClickExtendQuestion(question))
        }
    }
    // clip is applied before clickable so the ripple stays inside the rounded corners; padding
    // comes last, so the 8/6 dp inset counts as part of the tap area.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(ColorFF4A4A4A, RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .testTagWithResourceId("ai_chat_extend_question_view")
            .padding(horizontal = 8.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // With no maxLines set, a long question wraps onto as many lines as it needs.
        Text(
            text = question.displayQuestion,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            lineHeight = 1.2.em
        )
    }
}

@Preview
@Composable
private fun ExtendQuestionsViewPreview() {
    // The theme wrapper has no content, so this preview renders an empty theme.
    PublicFeatureTheme {
    }
}
