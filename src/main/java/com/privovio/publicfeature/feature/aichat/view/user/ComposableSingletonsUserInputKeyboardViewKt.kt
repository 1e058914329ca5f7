/*
 * Holds five fixed composable lambdas that each render UserInputKeyboardView for preview use,
 * varying only the starting text and the conversation working state. Every lambda passes the same
 * Idle history loading state, an empty callback and the same modifier chain: full width, a
 * ColorFF252525 background, then 16 dp horizontal and 8 dp vertical padding inside that
 * background. Each TextFieldState is built inside its lambda with fixed text, so no state is
 * shared between the previews.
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
 * Preview content of [UserInputKeyboardView] with different input texts and working states.
 */
object `ComposableSingletons$UserInputKeyboardViewKt` {
    /**
     * Baseline case with empty text and the Completed working state; each other lambda changes
     * only one of these two inputs.
     */
    internal val `lambda$2038276109`: @Composable () -> Unit = {
        UserInputKeyboardView(
            TextFieldState(),
            AiChatConversationState.ConversationWorkingState.Completed,
            HistoryMessageState.LoadingState.Idle,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }

    /**
     * Single-line question text with the Completed state shows the field holding content under
     * otherwise baseline settings.
     */
    internal val `lambda$764554095`: @Composable () -> Unit = {
        UserInputKeyboardView(
            TextFieldState("請問今天股市如何？"),
            AiChatConversationState.ConversationWorkingState.Completed,
            HistoryMessageState.LoadingState.Idle,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }

    /**
     * Only lambda using the Loading working state; the text stays empty, so any difference from
     * the baseline comes from the state alone.
     */
    internal val `lambda$_978590978`: @Composable () -> Unit = {
        UserInputKeyboardView(
            TextFieldState(),
            AiChatConversationState.ConversationWorkingState.Loading,
            HistoryMessageState.LoadingState.Idle,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }

    /**
     * trimIndent removes the shared leading indent and the blank first and last lines, so the
     * field holds exactly five newline-separated lines.
     */
    internal val `lambda$2103933581`: @Composable () -> Unit = {
        UserInputKeyboardView(
            TextFieldState(
                """
                這是第一行文字
                這是第二行文字
                這是第三行文字
                這是第四行文字
                這是第五行文字
                """.trimIndent()
            ),
            AiChatConversationState.ConversationWorkingState.Completed,
            HistoryMessageState.LoadingState.Idle,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }

    /**
     * Same as the five-line case plus two more lines, seven in total, so these two previews differ
     * only in how much text the field holds.
     */
    internal val `lambda$_1679187872`: @Composable () -> Unit = {
        UserInputKeyboardView(
            TextFieldState(
                """
                這是第一行文字
                這是第二行文字
                這是第三行文字
                這是第四行文字
                這是第五行文字
                這是第六行文字
                這是第七行文字
                """.trimIndent()
            ),
            AiChatConversationState.ConversationWorkingState.Completed,
            HistoryMessageState.LoadingState.Idle,
            {},
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}
