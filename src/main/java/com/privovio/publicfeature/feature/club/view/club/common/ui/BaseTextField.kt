/*
 * Builds a message input bar: a full-width row with optional leading content, a rounded, bordered
 * text field with a hint, and a send icon shown only while canSend() returns true. The field
 * enforces maxLength by counting only characters outside lengthExcludeChars, and it routes
 * overflowing input through onOverMaxLength before the caller's onValueChange sees it. The line
 * count reported by text layout is kept in state and decides whether the leading content and send
 * icon sit centred or at the bottom. Sending can start from the icon or from any keyboard action.
 * Focus and taps on the input are wired through a focus requester and an interaction source.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller owns value and must pass back what onValueChange delivers; without that, neither
 * typing nor the length cap has any visible effect. The default onOverMaxLength keeps the first N
 * characters of the annotated string, where N is the adjusted limit it is handed, not the raw
 * maxLength parameter.
 */
@Composable
fun BaseTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    focused: Boolean = false,
    inputStartContent: @Composable (RowScope.(alignment: Alignment.Vertical) -> Unit)? = null,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    textFieldBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    textFieldBackgroundShape: Shape = RoundedCornerShape(20.dp),
    textFieldBorderColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    textFieldBorderWidth: Dp = 1.dp,
    cursorColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    inputColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 16.sp,
    hint: String = stringResource(id = R.string.public_feature_feature_club_send_message_to),
    hintColor: Color = ColorFFE4E6EA,
    maxLines: Int = 4,
    maxLength: Int = Int.MAX_VALUE,
    lengthExcludeChars: List<Char> = remember { listOf('\r', '\n') },
    onOverMaxLength: (value: TextFieldValue, maxLength: Int) -> TextFieldValue = { newValue, maxLength ->
        newValue.copy(
            annotatedString = newValue.annotatedString.subSequence(0, maxLength)
        )
    },

    sendIconColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    canSend: () -> Boolean = { value.text.isNotBlank() },
    onSendClick: () -> Unit,
    onInputClick: () -> Unit = {},
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .sizeIn(minHeight = 56.dp)
            .background(backgroundColor)
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {

        // The count starts at 0 until the first text layout reports in. Because it is read in the
        // row's scope, the row recomposes when the field grows past one line or shrinks back to
        // one.
        val lineCount = remember {
            mutableIntStateOf(0)
        }
        // For multi-line input, the side content is pinned to the bottom edge so it stays level
        // with the last line; with one line or none, it stays centred.
        val iconAlignment = if (lineCount.intValue > 1) {
            Alignment.Bottom
        } else {
            Alignment.CenterVertically
        }

        // The KeyboardActions below is remembered once, so it reads the newest canSend and
        // onSendClick through these holders rather than keeping the first lambdas it saw.
        val canSendState = rememberUpdatedState(canSend)
        val onSendClickState = rememberUpdatedState(onSendClick)
        // onAny fires for every IME action, including Default on multi-line fields, and it sends
        // only when canSend allows it.
        val keyboardActions = remember {
            KeyboardActions(
                onAny = {
                    if (canSendState.value()) {
                        onSendClickState.value()
                    }
                },
            )
        }

        // The leading content receives the row scope and the same alignment as the send icon, so
        // both move together when the line count changes.
        inputStartContent?.invoke(this, iconAlignment)
        ProvideTextStyle(
            value = TextStyle.Default.copy(
                fontSize = fontSize
            )
        ) {
            // The box takes the width left between the leading content and the icon. Clipping to
            // the shape before filling keeps the background inside the rounded border.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 40.dp)
                    .clip(textFieldBackgroundShape)
                    .background(textFieldBackgroundColor)
                    .border(
                        width = textFieldBorderWidth,
                        color = textFieldBorderColor,
                        shape = textFieldBackgroundShape,
                    )
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {

                val focusRequester = remember {
                    FocusRequester()
                }

                val interactionSource = remember {
                    MutableInteractionSource()
                }
                val onInputClickState = rememberUpdatedState(onInputClick)
                BasicTextField(
                    value = value,
                    onValueChange = { newValue ->
                        // Excluded chars seen before the limit is passed extend the cut-off length
                        var length = 0
                        var excludeCount = 0
                        newValue.text.forEach { char ->
                            if (!lengthExcludeChars.contains(char)) {
                                length++
                            } else if (length <= maxLength) {
                                // Excluded characters met after the counted length has passed
                                // maxLength are not added, so they do not stretch the cut-off.
                                excludeCount++
                            }
                        }
                        val trueMaxLength = maxLength + excludeCount
                        if (length <= maxLength) {
                            // Within the limit, the value passes through unchanged, excluded
                            // characters included, however many there are.
                            onValueChange(newValue)
                        } else {
                            // Example with maxLength 5 and the text a, b, newline, c, d, e, f, g:
                            // the newline is met at length 2, so excludeCount is 1, length ends at
                            // 7 and trueMaxLength is 6. The default handler then keeps a, b,
                            // newline, c, d, e, which is exactly five counted characters.
                            onValueChange(onOverMaxLength(newValue, trueMaxLength))
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    enabled = enabled,
                    readOnly = false,
                    textStyle = LocalTextStyle.current.copy(
                        color = inputColor
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = if (maxLines == 1) {
                            // Only maxLines of 1 asks the keyboard for a Send key. singleLine
                            // stays false in both cases, so maxLines alone caps the visible lines.
                            ImeAction.Send
                        } else {
                            ImeAction.Default
                        }
                    ),
                    keyboardActions = keyboardActions,
                    singleLine = false,
                    maxLines = maxLines,
                    onTextLayout = {
                        lineCount.intValue = it.lineCount
                    },
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(cursorColor),
                    decorationBox = { innerTextField ->
                        innerTextField()
                        if (value.text.isEmpty()) {
                            // The hint is composed after the inner field in the decoration box,
                            // and only while the value's text is empty.
                            Text(
                                text = hint,
                                color = hintColor,
                            )
                        }
                    }
                )

                // This effect is keyed on focused, so focus is requested each time focused turns
                // true. Staying true across recompositions does not request focus again, and
                // turning false does not clear it.
                LaunchedEffect(key1 = focused) {
                    if (focused) {
                        focusRequester.requestFocus()
                    }
                }

                // The interaction source is remembered, so this collector starts once. Each
                // completed press on the field calls the newest onInputClick.
                LaunchedEffect(key1 = interactionSource) {
                    interactionSource.interactions.collect {
                        if (it is PressInteraction.Release) {
                            onInputClickState.value()
                        }
                    }
                }
            }
        }

        // canSend is checked during composition, so the icon appears and disappears as the text
        // changes; with the default check, blank or whitespace-only text hides it. The click
        // handler calls onSendClick without checking canSend again.
        if (canSend()) {
            Icon(
                painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_send),
                contentDescription = "send reply",
                modifier = Modifier
                    .size(
                        40.dp
                    )
                    .align(
                        iconAlignment
                    )
                    .clickable {
                        onSendClick()
                    },
                tint = sendIconColor,
            )
        }
    }
}

@Preview
@Composable
private fun ChartTextInputPreview() {
    // Renders the field empty inside the feature theme. With the default canSend, empty text shows
    // only the hint and no send icon.
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        BaseTextField(
            value = TextFieldValue(text = ""),
            onValueChange = {},
            onSendClick = {}
        )
    }
}
