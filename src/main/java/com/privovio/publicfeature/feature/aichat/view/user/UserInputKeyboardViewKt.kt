/*
 * Renders the chat input bar: a multi-line text field on a rounded dark panel, with a circular
 * send button or a progress spinner beside it. One flag, built from the conversation state and the
 * history loading state, controls whether the field is enabled, which hint it shows, and whether
 * the button or the spinner appears. The field reports its laid-out line count upward, and its
 * measured height is stored. The parent uses both to decide when to overlay a scrollbar and how
 * tall to make it. The scrollbar shares the field's own ScrollState, so it follows the field's
 * internal scrolling. Submitting only emits SubmitMessage through the callback, and the caller
 * reads the text from the shared TextFieldState.
 */
package com.privovio.publicfeature.feature.aichat.view.user

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState.ConversationWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.component.scrollbar.InternalColumnScrollbar
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Serves two purposes: it is the field's maximum visible height in lines, and it is the line count
 * above which the scrollbar is shown. Changing it moves both limits together.
 */
private const val MAX_INPUT_LINES = 5

/**
 * Displays the user input keyboard area containing a text field and send button.
 *
 * @param textFieldState The state of the text field.
 * @param conversationWorkingState The current working state of the conversation.
 * @param historyLoadingState The current loading state of the history messages.
 * @param onAiChatUiAction Callback to handle UI actions.
 * @param modifier Modifier to be applied to the layout.
 */
@Composable
fun UserInputKeyboardView(
    textFieldState: TextFieldState,
    conversationWorkingState: ConversationWorkingState,
    historyLoadingState: HistoryMessageState.LoadingState,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The input is disabled while a reply is loading or older history is being pulled. For
    // example, Idle conversation plus Pulling history still gives true.
    val isInputDisabled = conversationWorkingState == ConversationWorkingState.Loading ||
        historyLoadingState is HistoryMessageState.LoadingState.Pulling

    // Bottom alignment keeps the send button level with the field's last line as the field grows
    // from one line to five.
    Row(
        modifier = modifier
            .heightIn(min = 80.dp)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // This single ScrollState is passed both to BasicTextField and to the scrollbar, so
            // the thumb position matches the field's internal scroll offset.
            val scrollState = rememberScrollState()
            // Holds the field's measured height in dp. It stays 0.dp until the first
            // onGloballyPositioned callback runs.
            val scrollViewHeight = remember {
                mutableStateOf(0.dp)
            }
            // Becomes true only when the text lays out to more than MAX_INPUT_LINES lines, which
            // is when the field begins scrolling internally.
            val canScroll = remember {
                mutableStateOf(false)
            }
            val density = LocalDensity.current
            // Remembered without keys, because it only writes to the stable canScroll state
            // object. For example, 6 lines sets true, and deleting back to 5 sets false.
            val handleLinesChanged = remember {
                { lines: Int ->
                    canScroll.value = lines > MAX_INPUT_LINES
                }
            }

            // Keyed on density so the px-to-dp conversion follows a density change. For example, a
            // 300 px height at density 2.5 is stored as 120 dp.
            val handleGloballyPositioned = remember(density) {
                { coordinates: LayoutCoordinates ->
                    scrollViewHeight.value = with(density) {
                        coordinates.size.height.toDp()
                    }
                }
            }
            TextFieldView(
                textFieldState = textFieldState,
                scrollState = scrollState,
                isInputDisabled = isInputDisabled,
                onLines = handleLinesChanged,
                // The keyboard's Send key submits under the same rule as the send button: only
                // when there is text.
                onSend = {
                    if (textFieldState.text.isNotEmpty()) {
                        onAiChatUiAction(AiChatUiAction.KeyboardUiAction.SubmitMessage)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned(handleGloballyPositioned)
            )

            // Scrollbar
            if (canScroll.value) {
                // Overlaid in the same TopStart box as the field, and given the field's measured
                // height for both its size and its maximum, so the track spans exactly the visible
                // text area.
                InternalColumnScrollbar(
                    state = scrollState,
                    modifier = Modifier
                        .height(scrollViewHeight.value),
                    alwaysShowScrollBar = true,
                    fadeScrollBar = true,
                    scrollBarWidth = 4.dp,
                    scrollBarCornerRadius = 6.dp,
                    0.2f,
                    unselectedColor = ColorFF808080,
                    selectedColor = ColorFF808080,
                    maxHeight = scrollViewHeight.value
                )
            }
        }

        // Send Button
        if (isInputDisabled) {
            // The spinner takes the send button's place and size while input is disabled, so no
            // submit action can be emitted during loading.
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = ColorFFFFFFFF
            )
        } else {
            // Reading text here makes the button recompose on every edit. Text that is only
            // whitespace is non-empty, so it enables the button.
            val isEnabled = textFieldState.text.isNotEmpty()
            // Keyed on the callback, so a new click lambda is created only when the parent passes
            // a different handler.
            val onSendClick = remember(onAiChatUiAction) {
                {
                    onAiChatUiAction(AiChatUiAction.KeyboardUiAction.SubmitMessage)
                }
            }
            SendButton(
                enabled = isEnabled,
                modifier = Modifier.size(36.dp),
                onClick = onSendClick
            )
        }
    }
}

/**
 * Wraps BasicTextField with the chat styling. The field grows to at most MAX_INPUT_LINES lines and
 * then scrolls with the supplied ScrollState. Each layout reports the total line count through
 * onLines, and a custom decorator draws the hint underneath the actual text.
 */
@Composable
private fun TextFieldView(
    textFieldState: TextFieldState,
    scrollState: ScrollState,
    isInputDisabled: Boolean,
    onLines: (Int) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier
) {
    // MultiLine with maxHeightInLines limits only the height, not the content. Longer text stays
    // editable and scrolls inside the field.
    BasicTextField(
        state = textFieldState,
        modifier = modifier.testTagWithResourceId("ai_chat_message_input_textField"),
        enabled = !isInputDisabled,
        textStyle = TextStyle(
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            lineHeight = 1.2.em
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Send
        ),
        onKeyboardAction = KeyboardActionHandler { onSend() },
        lineLimits = TextFieldLineLimits.MultiLine(
            maxHeightInLines = MAX_INPUT_LINES
        ),
        onTextLayout = { getResult ->
            getResult()?.let {
                // getResult can return null before a layout exists, and then no count is reported.
                // lineCount includes soft-wrapped lines, so one long sentence can also exceed the
                // limit.
                onLines(it.lineCount)
            }
        },
        cursorBrush = SolidColor(ColorFFFF7800),
        scrollState = scrollState,
        decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = 12.dp
                        )
                        .padding(
                            start = 16.dp,
                            end = 20.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The hint is drawn before innerTextField, so it sits beneath the cursor. It
                    // uses the same font size and line height as the input so the two line up.
                    if (textFieldState.text.isEmpty()) {
                        Text(
                            text = if (isInputDisabled) {
                                // When the field is both empty and disabled, the loading hint
                                // replaces the normal prompt.
                                stringResource(R.string.public_feature_feature_ai_chat_keyboard_loading_hint)
                            } else {
                                stringResource(R.string.public_feature_feature_ai_chat_keyboard_empty_hint)
                            },
                            color = ColorFF808080,
                            fontSize = 16.textDp,
                            lineHeight = 1.2.em
                        )
                    }
                    innerTextField()
                }
            }
        }
    )
}

/**
 * Send button component with state-based styling.
 */
@Composable
private fun SendButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is white when sending is possible and dark grey otherwise. The arrow tint
    // stays fixed, so only the background shows the state.
    val backgroundColor = remember(enabled) { if (enabled) ColorFFFFFFFF else ColorFF414141 }
    val contentColor = ColorFF252525

    // Clipping to CircleShape before clickable keeps the touch ripple inside the circle. When
    // enabled is false, clickable ignores taps entirely.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(
                color = backgroundColor,
                shape = CircleShape
            )
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
            .testTagWithResourceId("ai_chat_send_button"),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.ArrowUpward,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = contentColor
        )
    }
}

// ========================================
// Preview
// ========================================

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun UserInputKeyboardViewEmptyPreview() {
    PublicFeatureTheme {
        // An empty Idle state shows the normal hint and a disabled grey send button.
        UserInputKeyboardView(
            textFieldState = TextFieldState(""),
            conversationWorkingState = ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            onAiChatUiAction = {}
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun UserInputKeyboardViewWithTextPreview() {
    PublicFeatureTheme {
        // Non-empty text hides the hint and turns the send button white.
        UserInputKeyboardView(
            textFieldState = TextFieldState("Hello, AI!"),
            conversationWorkingState = ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            onAiChatUiAction = {}
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun UserInputKeyboardViewLoadingPreview() {
    PublicFeatureTheme {
        // A Loading conversation disables the field, shows the loading hint, and swaps the button
        // for the spinner.
        UserInputKeyboardView(
            textFieldState = TextFieldState(""),
            conversationWorkingState = ConversationWorkingState.Loading,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            onAiChatUiAction = {}
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun UserInputKeyboardViewMultiLinePreview() {
    PublicFeatureTheme {
        // A single long sentence relies on soft wrapping, so it tests how the line count grows
        // without any newline.
        UserInputKeyboardView(
            textFieldState = TextFieldState("This is a longer message that spans multiple lines to test the multi-line input functionality."),
            conversationWorkingState = ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            onAiChatUiAction = {}
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun UserInputKeyboardViewOverflowPreview() {
    PublicFeatureTheme {
        // Eight lines exceed MAX_INPUT_LINES, so canScroll becomes true and the scrollbar appears
        // once the field has been measured.
        UserInputKeyboardView(
            textFieldState = TextFieldState(
                "Line 1\nLine 2\nLine 3\nLine 4\nLine 5\nLine 6\nLine 7\nLine 8"
            ),
            conversationWorkingState = ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            onAiChatUiAction = {}
        )
    }
}
