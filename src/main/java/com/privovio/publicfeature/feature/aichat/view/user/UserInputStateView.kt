/*
 * Renders the user's side of an AI chat row from a UserInputState. None draws nothing. A Question
 * that needs the welcome hint draws a centered divider with the hint text. Any other Question
 * draws a right-aligned bubble, with an optional image above the question text. UserInputStateView
 * picks the branch and turns the caller's action callback into an image-click lambda that emits
 * ShowImagePreview with the clicked URL. QuestionView then picks bubble colors from the
 * MessageWorkingState and lays out the image and text, and the preview functions at the end render
 * these branches with sample states.
 */
package com.privovio.publicfeature.feature.aichat.view.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import coil3.compose.AsyncImage

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.user.data.UserInputState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF404040
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Caps both the width and the height of the attached image; with ContentScale.Fit, a 400×100
 * source is drawn at most 200dp wide and about 50dp tall, keeping its aspect ratio.
 */
private val QUESTION_IMAGE_MAX_SIZE = 200.dp

/**
 * User input 狀態列顯示 view
 *
 * @param state input 狀態
 * @param messageWorkingState user 問題訊息狀態
 * @param modifier modifier
 */
@Composable
internal fun UserInputStateView(
    state: UserInputState,
    messageWorkingState: MessageWorkingState,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The guarded Question branch must stay above the plain Question branch, because when takes
    // the first matching branch; if they were swapped, the welcome hint could never be shown.
    when (state) {
        // 沒有需要顯示的 state
        is UserInputState.None -> {}

        // 需要顯示歡迎字眼
        is UserInputState.Question if state.isNeedWelcomeHint() -> {
            // In this branch neither the question text nor the image is drawn, and the caller's
            // modifier gets a fixed 16dp height.
            WelcomeHintView(
                modifier = modifier.height(16.dp)
            )
        }

        // 只顯示 question
        is UserInputState.Question -> {
            val displayQuestion = state.question.displayQuestion
            val imageUrl = state.imageUrl

            // Keyed on onAiChatUiAction, so the same lambda instance is reused across
            // recompositions while the caller passes the same callback; that also keeps
            // QuestionView's remembered click handler, which is keyed on this lambda, from being
            // rebuilt.
            val onImageClick: (String) -> Unit = remember(onAiChatUiAction) {
                { url ->
                    onAiChatUiAction(
                        AiChatUiAction.DialogUiAction.ShowImagePreview(url)
                    )
                }
            }

            // The 58dp start padding stops the bubble from spanning the full row width, and
            // CenterEnd pushes it against the trailing edge.
            Box(
                modifier = modifier
                    .padding(start = 58.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // displayQuestion may be empty, in which case QuestionView draws only the image;
                // with no image either, it draws an empty column.
                QuestionView(
                    question = displayQuestion,
                    imageUrl = imageUrl,
                    messageWorkingState = messageWorkingState,
                    onImageClick = onImageClick
                )
            }
        }
    }
}

/**
 * AI chat 歡迎提示字眼
 *
 */
@Composable
private fun WelcomeHintView(
    modifier: Modifier = Modifier
) {
    // The two dividers, each with weight 1f, split the width left after the text and the two 12dp
    // gaps equally, so the hint stays centered between them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Divider(
            modifier = Modifier.weight(1f),
            color = ColorFF999999
        )
        // maxLines = 1 keeps the hint on a single line, so it fits inside the 16dp height set by
        // the caller.
        Text(
            text = stringResource(id = R.string.public_feature_feature_ai_chat_welcome_back_hint),
            color = ColorFF999999,
            fontSize = 12.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        Divider(
            modifier = Modifier.weight(1f),
            color = ColorFF999999
        )
    }
}

/**
 * User question view
 *
 * @param question question
 * @param imageUrl image url
 * @param messageWorkingState question message 狀態
 * @param modifier modifier
 */
@Composable
private fun QuestionView(
    question: String,
    imageUrl: String?,
    messageWorkingState: MessageWorkingState,
    onImageClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only UnexpectedError gets the gray bubble with gray text; every other state, including any
    // other Error subtype, uses the orange bubble with white text. The pair is recomputed only
    // when messageWorkingState changes.
    val (containerColor, textColor) = remember(messageWorkingState) {
        when (messageWorkingState) {
            // unexpected error 狀態下顯示特殊 style
            is MessageWorkingState.Error.UnexpectedError -> {
                ColorFF414141 to ColorFF808080
            }

            else -> {
                ColorFFFF7800 to ColorFFFFFFFF
            }
        }
    }
    // Alignment.End right-aligns the image and the text inside the column; spacedBy adds its 8dp
    // gap only between children, so a lone image or lone text gets no extra space.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.End
    ) {
        // 圖片
        if (imageUrl != null) {
            // imageUrl is smart-cast to non-null inside this if, so the remembered click handler
            // always passes a real URL up to onImageClick and on to ShowImagePreview.
            val onClick = remember(imageUrl, onImageClick) {
                { onImageClick(imageUrl) }
            }
            // clip comes before border and clickable, so the border follows the rounded 12dp
            // corners and the click ripple is cut to the same shape.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .widthIn(max = QUESTION_IMAGE_MAX_SIZE)
                    .heightIn(max = QUESTION_IMAGE_MAX_SIZE)
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.dp, ColorFF404040, RoundedCornerShape(12.dp))
                    .clickable(onClick = onClick)
                    .testTagWithResourceId("ai_chat_user_question_imageView"),
                contentScale = ContentScale.Fit
            )
        }

        // question 文字
        if (question.isNotEmpty()) {
            // A zero bottom-end corner gives the bubble a square corner on the trailing side.
            // Because padding comes after background, the 12dp/8dp inset sits inside the colored
            // area rather than outside it.
            Text(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp,
                            bottomStart = 12.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .background(containerColor)
                    .padding(
                        horizontal = 12.dp,
                        vertical = 8.dp
                    )
                    .testTagWithResourceId("ai_chat_user_question_textView"),
                text = question,
                color = textColor,
                fontSize = 16.textDp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.2.em
            )
        }
    }
}

//region Preview
@Preview(showBackground = true)
@Composable
private fun UserInputStateWelcomeViewPreview() {
    // Renders the Question branch with isInitItem = true and a streaming state.
    PublicFeatureTheme {
        UserInputStateView(
            state = UserInputState.Question(
                AiChatQuestion.AgentGenerated(
                    displayQuestion = "hello"
                ),
                isInitItem = true
            ),
            messageWorkingState = MessageWorkingState.Streaming,
            onAiChatUiAction = {}
        )
    }
}

/**
 * Renders a plain text question in the normal orange style.
 */
@Preview(showBackground = true)
@Composable
private fun UserInputStateQuestionViewPreview() {
    PublicFeatureTheme {
        UserInputStateView(
            state = UserInputState.Question(
                AiChatQuestion.AgentGenerated(displayQuestion = "hello")
            ),
            messageWorkingState = MessageWorkingState.Streaming,
            onAiChatUiAction = {}
        )
    }
}

/**
 * Stacks two identical image questions at the bottom-end of a black screen under the ChipK theme,
 * to check the image size cap, the rounded border and the spacing between rows.
 */
@Preview(showBackground = true)
@Composable
private fun UserInputStateQuestionWithImageViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End
        ) {
            UserInputStateView(
                state = UserInputState.Question(
                    question = AiChatQuestion.AgentGenerated(displayQuestion = "hello"),
                    imageUrl = "https://picsum.photos/seed/picsum/200"
                ),
                messageWorkingState = MessageWorkingState.Streaming,
                onAiChatUiAction = {}
            )

            UserInputStateView(
                state = UserInputState.Question(
                    question = AiChatQuestion.AgentGenerated(displayQuestion = "hello"),
                    imageUrl = "https://picsum.photos/seed/picsum/200"
                ),
                messageWorkingState = MessageWorkingState.Streaming,
                onAiChatUiAction = {}
            )
        }
    }
}

/**
 * Renders the gray bubble style chosen for MessageWorkingState.Error.UnexpectedError.
 */
@Preview(showBackground = true)
@Composable
private fun UserInputStateQuestionUnexpectedErrorPreview() {
    PublicFeatureTheme {
        UserInputStateView(
            state = UserInputState.Question(
                AiChatQuestion.AgentGenerated(displayQuestion = "hello")
            ),
            messageWorkingState = MessageWorkingState.Error.UnexpectedError(Exception()),
            onAiChatUiAction = {}
        )
    }
}
//endregion
