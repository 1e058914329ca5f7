/*
 * Renders the chat composer row: a rounded input panel holding an optional attached-image
 * thumbnail, a multi-line text field and an image entry button, followed by one trailing control
 * that is a stop button, a spinner or a send button. Every user intent goes out through the single
 * onAiChatUiAction callback as an AiChatUiAction. The typed text lives in the caller's
 * TextFieldState, and the only state kept here is layout measurement and an overflow flag. A busy
 * flag comes from the conversation working state or from history pulling. While busy it disables
 * typing and image entry and takes the place of the send button. The text field reports its
 * laid-out line count so the wrapper can overlay a scrollbar once the input exceeds
 * MAX_INPUT_LINES.
 */
package com.privovio.publicfeature.feature.aichat.view.user

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Stop
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationState
import com.privovio.publicfeature.feature.aichat.model.conversation.isBusy
import com.privovio.publicfeature.feature.aichat.model.conversation.isGenerating
import com.privovio.publicfeature.feature.aichat.model.message.HistoryMessageState
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.component.scrollbar.InternalColumnScrollbar
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import java.io.File

/**
 * Edge length of the square preview for an attached image. The container box and the image both
 * use it, so the remove badge is placed against the same 64 dp square the image fills.
 */
private val INPUT_IMAGE_THUMBNAIL_SIZE = 64.dp

/**
 * Stateless composer: the caller owns the text, the working and loading states and the image path,
 * and reacts to the emitted actions. The trailing control is picked in a fixed order: generating
 * first, then busy, then idle.
 */
@Composable
fun UserInputKeyboardView(
    textFieldState: TextFieldState,
    conversationWorkingState: AiChatConversationState.ConversationWorkingState,
    historyLoadingState: HistoryMessageState.LoadingState,
    inputImageFilePath: String?,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Pulling history counts as busy even when the conversation itself is idle, so nothing can be
    // typed, attached or sent while older messages are loading.
    val isBusy = conversationWorkingState.isBusy
            || historyLoadingState is HistoryMessageState.LoadingState.Pulling

    // This is tested ahead of isBusy in the trailing branch below. A state that is generating and
    // also busy therefore shows the stop button, not the spinner.
    val isGenerating = conversationWorkingState.isGenerating

    // Bottom alignment keeps the 36 dp trailing button on the bottom edge as the input panel grows
    // with extra lines or a thumbnail. The minimum height of 50 dp holds the row steady when the
    // field is empty.
    Row(
        modifier = modifier.heightIn(min = 50.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // weight(1f) gives the input panel all the width left after the trailing button and the 12
        // dp gap.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The thumbnail appears only when a path is supplied. Removing it only emits
            // RemoveInputImage; the handler must clear the path before the thumbnail goes away.
            if (inputImageFilePath != null) {
                InputImageThumbnail(
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp),
                    imageFilePath = inputImageFilePath,
                    onClick = {
                        onAiChatUiAction(AiChatUiAction.KeyboardUiAction.ClickInputImage)
                    },
                    onRemove = {
                        onAiChatUiAction(AiChatUiAction.KeyboardUiAction.RemoveInputImage)
                    }
                )
            }

            // The text area and the image entry button share this row. Bottom alignment keeps the
            // button beside the last line as the field grows.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {

                // This box holds both the field and the scrollbar so the scrollbar can overlay the
                // field and be sized from the field's measured height.
                Box(modifier = Modifier.weight(1f)) {

                    // The text field and the scrollbar receive the same ScrollState, so the
                    // scrollbar follows and drives the field's internal scrolling.
                    val scrollState = rememberScrollState()

                    // Starts at 0 dp and is set only after the field's first layout through
                    // onGloballyPositioned.
                    var textFieldHeight by remember { mutableStateOf(0.dp) }
                    // Set from each text layout pass, so it flips back to false when lines are
                    // deleted below the limit.
                    var isOverflow by remember { mutableStateOf(false) }
                    // Read here during composition because the onGloballyPositioned lambda is not
                    // composable and cannot read a CompositionLocal itself.
                    val localDensity = LocalDensity.current

                    TextFieldView(
                        textFieldState = textFieldState,
                        isInputDisabled = isBusy,
                        scrollState = scrollState,
                        // The keyboard's Send key submits under the same rule as the send button:
                        // only when there is text or an attached image.
                        onSend = {
                            if (textFieldState.text.isNotEmpty() || inputImageFilePath != null) {
                                // hasImage is evaluated when the action is sent, so it reflects
                                // whether a path was supplied at this composition.
                                onAiChatUiAction(
                                    AiChatUiAction.KeyboardUiAction.SubmitMessage(
                                        hasImage = inputImageFilePath != null
                                    )
                                )
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { textFieldCoordinates ->
                                textFieldHeight = with(localDensity) {
                                    // Converts the measured pixel height to dp with the captured
                                    // density. For example, 240 px at density 3.0 becomes 80 dp.
                                    textFieldCoordinates.size.height.toDp()
                                }
                            },
                        onTextLineChange = { lineCount ->
                            isOverflow = lineCount > MAX_INPUT_LINES
                        }
                    )

                    // Example: six wrapped lines are more than five, so the scrollbar shows.
                    // Exactly five lines shows none, because the field's height cap is also five
                    // lines and nothing needs scrolling.
                    if (isOverflow) {
                        // The visible height and containerHeight both use the field's measured
                        // height, so the scrollbar track matches the capped field.
                        InternalColumnScrollbar(
                            modifier = Modifier.height(textFieldHeight),
                            steadyColor = ColorFF808080,
                            pressColor = ColorFF808080,
                            scrollState = scrollState,
                            scrollBarWidth = 4.dp,
                            scrollBarPaddingHorizontal = 6.dp,
                            showScrollBarWhenStopScroll = true,
                            hideScrollBarWhenScrolling = true,
                            initialAlpha = 0.2f,
                            containerHeight = textFieldHeight
                        )
                    }
                }

                // Like the text field, it is disabled while busy, so an image cannot be attached
                // while history loads or a request is in progress.
                ImageEntryButton(
                    modifier = Modifier.padding(end = 16.dp, bottom = 12.dp),
                    isEnabled = !isBusy,
                    onClick = {
                        onAiChatUiAction(AiChatUiAction.KeyboardUiAction.ClickImageEntry)
                    }
                )
            }
        }

        // Exactly one of the three trailing controls is shown, each sized 36 dp, so the row keeps
        // its width when the state changes.
        if (isGenerating) {
            // 按鈕（停止）
            StopButton(
                modifier = Modifier.size(36.dp),
                onClick = {
                    onAiChatUiAction(AiChatUiAction.KeyboardUiAction.CancelGenerating)
                }
            )
        } else if (isBusy) {
            // currently sending or loading history, button is not clickable
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = ColorFFFFFFFF,
            )
        } else {
            // 按鈕（發送）
            SendButton(
                modifier = Modifier.size(36.dp),
                isEnabled = textFieldState.text.isNotEmpty() || inputImageFilePath != null,
                onClick = {
                    onAiChatUiAction(
                        AiChatUiAction.KeyboardUiAction.SubmitMessage(
                            hasImage = inputImageFilePath != null
                        )
                    )
                }
            )
        }
    }
}

/**
 * Square preview of the attached image with a small close badge on its top-right corner. Tapping
 * the image and tapping the badge invoke separate callbacks.
 */
@Composable
private fun InputImageThumbnail(
    imageFilePath: String,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children default to the top-start corner; the badge overrides this with its own TopEnd
    // alignment.
    Box(
        modifier = modifier.size(INPUT_IMAGE_THUMBNAIL_SIZE),
        contentAlignment = Alignment.TopStart
    ) {
        // Passing a File as the model makes Coil load the image from local storage. Crop fills the
        // square without letterboxing, and clipping before clickable keeps the ripple inside the
        // rounded corners.
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .size(INPUT_IMAGE_THUMBNAIL_SIZE)
                .clip(shape = RoundedCornerShape(8.dp))
                .clickable(
                    onClick = onClick
                ).testTagWithResourceId("ai_chat_input_image_imageView"),
            model = File(imageFilePath),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // The offset moves the badge 6 dp right and 6 dp up so it sits across the thumbnail's
        // corner. Box does not clip its children, and the caller's top and start padding leave
        // space for the part that sticks out.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 6.dp, y = (-6).dp)
                .size(20.dp)
                .clip(CircleShape)
                .background(ColorFF252525, CircleShape)
                .clickable(
                    onClick = onRemove
                ).testTagWithResourceId("ai_chat_input_image_remove_button"),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.size(14.dp),
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = ColorFFFFFFFF
            )
        }
    }
}

/**
 * Icon-only button with no fixed size, so the 24 dp icon sets its touch area. When disabled,
 * clicks are ignored and the icon is dimmed.
 */
@Composable
private fun ImageEntryButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clickable(
                enabled = isEnabled,
                onClick = onClick
            )
            .testTagWithResourceId("ai_chat_image_entry_button"),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(R.drawable.public_feature_ic_aichat_image),
            contentDescription = null,
            tint = if (isEnabled) {
                ColorFFD9D9D9
            } else {
                ColorFF414141
            }
        )
    }
}


/**
 * State-based BasicTextField wrapper. It caps the visible height, reports line counts upward, and
 * routes the keyboard Send key to onSend.
 */
@Composable
private fun TextFieldView(
    textFieldState: TextFieldState,
    scrollState: ScrollState,
    isInputDisabled: Boolean,
    onTextLineChange: (Int) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BasicTextField(
        modifier = modifier.testTagWithResourceId("ai_chat_message_input_editText"),
        state = textFieldState,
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
        cursorBrush = SolidColor(value = ColorFFFF7800),
        onTextLayout = { provider ->
            provider()?.let { text ->
                onTextLineChange(text.lineCount)
            }
        },
        decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                // Padding sits in the decorator rather than on the field modifier, so the padded
                // area still belongs to the text field. The 14 dp top and bottom padding sets the
                // field's height around its text.
                Box(
                    modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 8.dp, bottom = 14.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    innerTextField()
                }
            }
        },
        scrollState = scrollState
    )
}

/**
 * Round send button that is white when enabled and dark grey, ignoring clicks, when disabled.
 */
@Composable
private fun SendButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on isEnabled, so the color is recomputed only when the enabled state flips.
    val buttonColor = remember(key1 = isEnabled) {
        if (isEnabled) {
            ColorFFFFFFFF
        } else {
            ColorFF414141
        }
    }

    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color = buttonColor, shape = CircleShape)
            .clickable(
                enabled = isEnabled,
                onClick = onClick
            )
            .testTagWithResourceId("ai_chat_send_button"),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = Icons.Default.ArrowUpward,
            contentDescription = null,
            tint = ColorFF252525
        )
    }
}

/**
 * Unlike the send button it has no enabled flag and is always clickable whenever it is shown.
 */
@Composable
private fun StopButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color = ColorFFFFFFFF, shape = CircleShape)
            .clickable(
                onClick = onClick
            )
            .testTagWithResourceId("ai_chat_stop_button"),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = Icons.Default.Stop,
            contentDescription = null,
            tint = ColorFF252525
        )
    }
}

/**
 * Idle state with empty text and no image, which shows a disabled send button.
 */
@Preview
@Composable
private fun UserInputKeyboardViewEmptyPreview() {
    PublicFeatureTheme {
        UserInputKeyboardView(
            modifier = Modifier.padding(16.dp),
            textFieldState = rememberTextFieldState(),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            inputImageFilePath = null,
            onAiChatUiAction = {}
        )
    }
}

/**
 * Idle state with text present, which shows an enabled send button.
 */
@Preview
@Composable
private fun UserInputKeyboardViewWithTextPreview() {
    PublicFeatureTheme {
        UserInputKeyboardView(
            modifier = Modifier.padding(16.dp),
            textFieldState = rememberTextFieldState(initialText = "鄲環"),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            inputImageFilePath = null,
            onAiChatUiAction = {}
        )
    }
}

/**
 * Uses the Loading working state, so the trailing control shown is whichever one isBusy and
 * isGenerating choose for it.
 */
@Preview
@Composable
private fun UserInputKeyboardViewLoadingPreview() {
    PublicFeatureTheme {
        UserInputKeyboardView(
            modifier = Modifier.padding(16.dp),
            textFieldState = rememberTextFieldState(initialText = "鄲環"),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Loading,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            inputImageFilePath = null,
            onAiChatUiAction = {}
        )
    }
}

/**
 * Text with explicit line breaks, for checking multi-line growth below the line cap.
 */
@Preview
@Composable
private fun UserInputKeyboardViewMultiLinePreview() {
    PublicFeatureTheme {
        UserInputKeyboardView(
            modifier = Modifier.padding(16.dp),
            textFieldState = rememberTextFieldState(initialText = "尨劃巠鄢枑如\n銡賸貉埜釬horizontalArrangement\nRow 厴夔"),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            inputImageFilePath = null,
            onAiChatUiAction = {}
        )
    }
}

/**
 * Long text for the overflow path, where the wrapped input exceeds MAX_INPUT_LINES and the
 * scrollbar is drawn.
 */
@Preview
@Composable
private fun UserInputKeyboardViewOverflowPreview() {
    PublicFeatureTheme {
        UserInputKeyboardView(
            modifier = Modifier.padding(16.dp),
            textFieldState = rememberTextFieldState(
                initialText = "in 1 minute, we would like to measure the risk of Tesla's stock in the past 10" +
                        " times of interest rate hikes.\nin 1 minute, we would like to measure the risk of " +
                        "Tesla's stock in the past 10 times of interest rate hikes."
            ),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            inputImageFilePath = null,
            onAiChatUiAction = {}
        )
    }
}

/**
 * Shows the thumbnail and remove badge above the text field under a non-default theme.
 */
@Preview
@Composable
private fun UserInputKeyboardViewWithImagePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        UserInputKeyboardView(
            modifier = Modifier.padding(16.dp),
            textFieldState = rememberTextFieldState(initialText = "鄲環"),
            conversationWorkingState = AiChatConversationState.ConversationWorkingState.Idle,
            historyLoadingState = HistoryMessageState.LoadingState.Idle,
            inputImageFilePath = "/tmp/ai_chat_input_image.webp",
            onAiChatUiAction = {}
        )
    }
}

/**
 * Serves as both the field's height cap and the overflow threshold. Using one value for both makes
 * the scrollbar appear exactly when the content starts to scroll.
 */
private const val MAX_INPUT_LINES = 5
