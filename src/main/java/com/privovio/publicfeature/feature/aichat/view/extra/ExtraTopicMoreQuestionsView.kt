/*
 * Renders a rounded dark card of follow-up questions for an AI chat: a one-line title, one
 * tappable row per question, and an optional control to swap in other questions.
 * ExtraTopicMoreQuestionView reads everything from an AiChatExtraTopic.MoreQuestion and passes the
 * question list, the line cap and the conversation id down to private composables. No state is
 * held here. Each tap becomes an AiChatUiAction handed to onAiChatUiAction, so the caller decides
 * what a click does. The swap control appears only when the list is non-empty and the topic's flag
 * is set.
 */
package com.privovio.publicfeature.feature.aichat.view.extra

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.Replay
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 延伸問題 View
 *
 * @param extraTopic 延伸問題
 * @param onAiChatUiAction UI事件行為
 * @param modifier Modifier
 */
@Composable
fun ExtraTopicMoreQuestionView(
    extraTopic: AiChatExtraTopic.MoreQuestion,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clip comes before the background so the fill follows the 12dp corners, and the padding
    // comes after it so the 16dp inset lies inside the coloured area. Title, list and swap control
    // are then spaced 12dp apart.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF333333)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 標題
        TitleView(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        // 更多問題列表
        MoreQuestionListView(
            moreQuestionList = extraTopic.moreQuestionList,
            contentMaxLines = extraTopic.contentMaxLines,
            onAiChatUiAction = onAiChatUiAction,
            modifier = Modifier
                .fillMaxWidth(),
        )

        // 更換其他問題
        if (extraTopic.moreQuestionList.isNotEmpty() && extraTopic.isNeedShowChangeQuestion) {
            // Both conditions must hold: an empty list with the flag set still shows the title but
            // no swap control. Only the height is fixed at 24dp; the width wraps the icon and
            // label because no fillMaxWidth is applied.
            ChangeOtherQuestionsView(
                conversationId = extraTopic.conversationId,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier
                    .height(24.dp)
            )
        }
    }
}

/**
 * 更多問題標題
 *
 * @param modifier Modifier
 */
@Composable
private fun TitleView(
    modifier: Modifier = Modifier,
) {
    // CenterStart centres the single-line title vertically within whatever height the caller
    // gives, which is 20dp from the card.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_ai_chat_extra_topic_more_question_title),
            color = ColorFFC0C0C0,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1,
        )
    }
}

/**
 * 延伸問題列表
 *
 * @param moreQuestionList 更多問題
 * @param contentMaxLines 最大行數
 * @param onAiChatUiAction UI事件行為
 * @param modifier Modifier
 */
@Composable
private fun MoreQuestionListView(
    moreQuestionList: List<AiChatQuestion>,
    contentMaxLines: Int,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each question gets its own column holding the tappable row and a 1dp divider, so the
        // last question also has a divider under it. Items carry no key, so they are identified
        // only by position, and duplicate questions each get their own row.
        moreQuestionList.forEach { question ->
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The clickable covers the whole row, so tapping either the text or the arrow
                // sends ClickMoreQuestion carrying that exact question object.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onAiChatUiAction(
                            AiChatUiAction.ExtraTopicUiAction.ClickMoreQuestion(
                                question = question
                            )
                        )
                    }
                    .testTagWithResourceId("ai_chat_more_question_view"),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text all the width left after the 20dp arrow. Long
                    // questions therefore wrap within that space instead of pushing the arrow out
                    // of the row.
                    Box(
                        modifier = Modifier
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The line cap comes from the topic's contentMaxLines. With the default
                        // overflow setting, text past that many lines is cut off without an
                        // ellipsis.
                        Text(
                            text = question.displayQuestion,
                            color = ColorFFFFFFFF,
                            fontSize = 16.textDp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 1.2.em,
                            maxLines = contentMaxLines,
                        )
                    }
                    // 返回箭頭旋轉 180 度作為向右箭頭
                    Icon(
                        imageVector = Icons.Default.ArrowBackIosNew,
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .graphicsLayer(rotationZ = 180f),
                        tint = ColorFFFFFFFF
                    )
                }

                // 分隔線
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(ColorFF5C5C5C)
                )
            }
        }
    }
}

/**
 * 改變其他問題
 *
 * @param conversationId 對話ID
 * @param onAiChatUiAction UI事件行為
 * @param modifier Modifier
 */
@Composable
private fun ChangeOtherQuestionsView(
    conversationId: String,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the conversation id is sent with the click, so choosing and loading the replacement
    // questions is left to whatever handles ClickChangeOtherQuestions.
    Row(
        modifier = modifier
            .clickable {
                onAiChatUiAction(
                    AiChatUiAction.ExtraTopicUiAction.ClickChangeOtherQuestions(
                        conversationId = conversationId
                    )
                )
            }
            .testTagWithResourceId("ai_chat_change_other_questions_button"),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the label beside the icon already says what the
        // control does.
        Icon(
            imageVector = Icons.Default.Replay,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .graphicsLayer {
                    // A scaleX of -1 mirrors the icon around the centre of its 16dp box. It does
                    // not change its layout size or position.
                    scaleX = -1f// 水平翻轉
                },
            tint = ColorFFD9D9D9
        )
        Text(
            text = stringResource(R.string.public_feature_feature_ai_chat_extra_topic_more_question_change),
            color = ColorFFD9D9D9,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1,
        )
    }
}

@Composable
private fun ExtraTopicMoreQuestionViewPreview() {
    PublicFeatureTheme {
        // The sample has three AgentGenerated questions, two of them identical, and sets the flag
        // to true so the swap control is visible. contentMaxLines is omitted, so the default from
        // MoreQuestion's constructor applies.
        ExtraTopicMoreQuestionView(
            extraTopic = AiChatExtraTopic.MoreQuestion(
                conversationId = "conversationId",
                moreQuestionList = listOf(
                    AiChatQuestion.AgentGenerated(displayQuestion = "今天上午的是什麼？"),
                    AiChatQuestion.AgentGenerated(displayQuestion = "哎呦"),
                    AiChatQuestion.AgentGenerated(displayQuestion = "今天上午的是什麼？"),

                    ),
                isNeedShowChangeQuestion = true,
            ),
            onAiChatUiAction = { /* no-op for preview */ }
        )
    }
}
