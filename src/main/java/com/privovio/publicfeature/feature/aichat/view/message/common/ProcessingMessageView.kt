/*
 * Draws the placeholder shown in the chat while a message is being processed. It picks one of two
 * looks based on the Processing state it is given: a looping loading animation for a new task, or
 * a dark rounded text bubble saying an earlier task is still running. ProcessingMessageView is the
 * only public entry and hands the caller's modifier to one of two private composables. Each of
 * those adds its own size, shape and test tag after that modifier. The two previews render each
 * state inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 正在處理訊息顯示 (根據狀態決定顯示內容)
 *
 * @param messageWorkingState 正在處理中訊息狀態
 * @param modifier 調整 Layout 參數
 */
@Composable
fun ProcessingMessageView(
    messageWorkingState: MessageWorkingState.Processing,
    modifier: Modifier = Modifier
) {
    // Both branches receive the caller's modifier, so outer padding or sizing passed here reaches
    // whichever view is shown.
    when (messageWorkingState) {
        // A new task shows only the animated loading bubble, with no text.
        MessageWorkingState.Processing.NewMessageTask -> NewMessageTaskView(
            modifier = modifier
        )

        // A previous task still running shows a text notice instead of the animation.
        MessageWorkingState.Processing.PreviousTaskRunning -> PreviousTaskRunningView(
            modifier = modifier
        )
    }
}

/**
 * 準備要開始處理訊息視圖
 *
 * @param modifier 調整 Layout 參數
 */
@Composable
private fun NewMessageTaskView(modifier: Modifier = Modifier) {
    // The composition loads from the raw resource and is remembered across recompositions, so it
    // is not reloaded each frame; until loading finishes it is null and nothing is drawn.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.public_feature_feature_ai_chat_conversation_loading_bubble)
    )
    // The height is fixed at 50dp and the width comes from the caller. TopStart keeps the
    // animation pinned to the top-left of that box, and IterateForever keeps it looping for as
    // long as this view stays composed.
    LottieAnimation(
        composition = composition,
        modifier = modifier
            .height(50.dp)
            .testTagWithResourceId("ai_chat_processing_new_task_view"),
        iterations = LottieConstants.IterateForever,
        alignment = Alignment.TopStart
    )
}

/**
 * 先前任務尚未執行完畢提示
 *
 * @param modifier 調整 Layout 參數
 */
@Composable
private fun PreviousTaskRunningView(modifier: Modifier = Modifier) {
    // One radius serves three corners. The top-start corner is left square so the bubble reads as
    // coming from the top-left.
    val corner = 8.dp
    // Clip comes before background so the fill follows the rounded shape. Padding comes last so
    // the text sits 12dp inside the filled area. spacedBy only adds gaps between several children,
    // so it has no effect with the single Text here.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = corner,
                    bottomEnd = corner,
                    bottomStart = corner
                )
            )
            .background(color = ColorFF333333)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // White text on the 0xFF333333 background. The line height is 1.2 times the 16 font size.
        Text(
            text = stringResource(id = R.string.public_feature_feature_ai_chat_message_processing_previous_task),
            modifier = Modifier.testTagWithResourceId("ai_chat_processing_previous_task_textView"),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Preview of the NewMessageTask state.
 */
@Composable
@Preview
private fun ProcessingMessageViewNewTaskPreview() {
    PublicFeatureTheme {
        ProcessingMessageView(
            messageWorkingState = MessageWorkingState.Processing.NewMessageTask,
            modifier = Modifier
        )
    }
}

/**
 * Preview of the PreviousTaskRunning state.
 */
@Composable
@Preview
private fun ProcessingMessageViewPreviousTaskPreview() {
    PublicFeatureTheme {
        ProcessingMessageView(
            messageWorkingState = MessageWorkingState.Processing.PreviousTaskRunning,
            modifier = Modifier
        )
    }
}
