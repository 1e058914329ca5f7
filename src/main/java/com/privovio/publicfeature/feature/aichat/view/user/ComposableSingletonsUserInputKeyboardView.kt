/*
 * Supplies fixed composable lambdas that each call UserInputKeyboardView once to render the input
 * bar in one set configuration. Every sample passes an Idle history state, a no-op onSubmit and
 * the same modifier chain, and varies only the starting text, the conversation working state and
 * previewImageUrl. Each run of a lambda constructs a new TextFieldState, so no text state is
 * shared between samples or between runs of the same lambda. Every variant is meant to be read
 * against emptyCompleted, the baseline.
 */
package com.privovio.publicfeature.feature.aichat.view.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Holder for sample composable lambdas of [UserInputKeyboardView].
 */
object ComposableSingletonsUserInputKeyboardView {

    /**
     * Every sample here shares this modifier chain. background comes before padding, so the 16dp
     * horizontal and 8dp vertical insets are painted in ColorFF252525 too. This sample is the
     * baseline: empty text, Completed state, Idle history and no preview image.
     */
    internal val emptyCompleted: @Composable () -> Unit = {
        UserInputKeyboardView(
            textFieldState = TextFieldState(""),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
            historyState = HistoryMessageState.LoadingState.Idle,
            previewImageUrl = null,
            onSubmit = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }

    /**
     * Differs from the baseline only in its text: a one-line question is prefilled, so the field
     * starts with non-empty content under the Completed state.
     */
    internal val questionCompleted: @Composable () -> Unit = {
        UserInputKeyboardView(
            textFieldState = TextFieldState("請問今天股市如何？"),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
            historyState = HistoryMessageState.LoadingState.Idle,
            previewImageUrl = null,
            onSubmit = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }

    /**
     * Keeps the empty text but sets the conversation state to Loading. It is the only sample here
     * that passes a state other than Completed, so the Loading appearance can be compared directly
     * with emptyCompleted.
     */
    internal val emptyLoading: @Composable () -> Unit = {
        UserInputKeyboardView(
            textFieldState = TextFieldState(""),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Loading,
            historyState = HistoryMessageState.LoadingState.Idle,
            previewImageUrl = null,
            onSubmit = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }

    /**
     * Five lines are joined by four \n separators, so the field starts with five lines of input
     * under the Completed state.
     */
    internal val multiLineCompleted: @Composable () -> Unit = {
        UserInputKeyboardView(
            textFieldState = TextFieldState(
                "這是第一行文字\n這是第二行文字\n這是第三行文字\n這是第四行文字\n這是第五行文字"
            ),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
            historyState = HistoryMessageState.LoadingState.Idle,
            previewImageUrl = null,
            onSubmit = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }

    /**
     * The literal is split with + only to keep the source lines short. The two parts join into
     * seven lines separated by six \n characters, two more than multiLineCompleted, so the pair
     * shows how the field handles longer input.
     */
    internal val sevenLineCompleted: @Composable () -> Unit = {
        UserInputKeyboardView(
            textFieldState = TextFieldState(
                "這是第一行文字\n這是第二行文字\n這是第三行文字\n這是第四行文字\n這是第五行文字" +
                    "\n這是第六行文字\n這是第七行文字"
            ),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
            historyState = HistoryMessageState.LoadingState.Idle,
            previewImageUrl = null,
            onSubmit = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }

    /**
     * This is the only sample whose previewImageUrl is non-null. It passes an empty string
     * together with a one-line question, while every other sample here passes null.
     */
    internal val imageQuestionCompleted: @Composable () -> Unit = {
        UserInputKeyboardView(
            textFieldState = TextFieldState("這張圖的走勢如何？"),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Completed,
            historyState = HistoryMessageState.LoadingState.Idle,
            previewImageUrl = "",
            onSubmit = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
