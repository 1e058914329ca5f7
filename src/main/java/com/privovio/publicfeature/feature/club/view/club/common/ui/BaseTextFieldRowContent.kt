/*
 * A Compose row item that draws a bordered, clipped box taking the row's remaining width and hosts
 * a text field in it. Each edit has its length counted while skipping the excluded characters.
 * Edits within the limit go straight to onValueChange, and longer ones go first through
 * onOverMaxLength with a cut index. The layout's line count is written into the caller's shared
 * currentLineCount. Two effects pass the focus flag and the click interactions to helper
 * functions.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * text field 輸入區塊
 */
@Composable
internal fun RowScope.BaseTextFieldRowContent(
    textFieldBackgroundShape: Shape,
    textFieldBackgroundColor: Color,
    textFieldBorderWidth: Dp,
    textFieldBorderColor: Color,
    inputColor: Color,
    cursorColor: Color,
    maxLines: Int,
    value: TextFieldValue,
    lengthExcludeChars: List<Char>,
    maxLength: Int,
    onValueChange: ((TextFieldValue) -> Unit),
    onOverMaxLength: ((TextFieldValue, Int) -> TextFieldValue),
    enabled: Boolean,
    keyboardActions: KeyboardActions,
    focused: Boolean,
    onInputClick: (() -> Unit),
    currentLineCount: MutableIntState,
    hint: String,
    hintColor: Color
) {
    // The modifier order matters: clip and background come before padding, so the fill and border
    // cover the whole box and the 16/8 dp inset only moves the text inward.
    Box(
        modifier = Modifier
            .weight(1F)
            .heightIn(min = 40.dp)
            .clip(shape = textFieldBackgroundShape)
            .background(color = textFieldBackgroundColor)
            .border(
                width = textFieldBorderWidth,
                color = textFieldBorderColor,
                shape = textFieldBackgroundShape,
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            )
    ) {
        // Both objects are remembered so they survive recomposition; the focus requester and the
        // click effect's key stay the same instance.
        val requester = remember { FocusRequester() }
        val interactionSource = remember { MutableInteractionSource() }
        val inputModifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester)
        // The decorationBox from BaseTextFieldPlaceholder receives the current value and the hint
        // to draw around the inner field.
        BasicTextField(
            value = value,
            maxLines = maxLines,
            onValueChange = remember(lengthExcludeChars, maxLength, onValueChange, onOverMaxLength) {
                { newInput ->
                    var newInputCount = 0
                    // excluded chars that appear before the limit is passed, added to the cut position
                    var removeExcludeCharCount = 0
                    // Example: maxLength 3, excluded ' ', input "a b cd". a→1, ' '→excluded 1,
                    // b→2, ' '→excluded 2, c→3, d→4. The count of 4 exceeds 3, so the cut index is
                    // 3 + 2 = 5, which covers "a b c".
                    newInput.text.forEach {
                        if (it !in lengthExcludeChars) {
                            newInputCount++
                        } else if (newInputCount <= maxLength) {
                            removeExcludeCharCount++
                        }
                    }
                    // Equal to the limit is still accepted unchanged. An empty input counts 0 and
                    // always passes.
                    if (newInputCount <= maxLength) {
                        onValueChange(newInput)
                    } else {
                        // The callback decides what to keep; this code only forwards whatever
                        // value it returns.
                        val result = onOverMaxLength(newInput, maxLength + removeExcludeCharCount)
                        onValueChange(result)
                    }
                }
            },
            textStyle = LocalTextStyle.current.copy(color = inputColor),
            cursorBrush = SolidColor(cursorColor),
            modifier = inputModifier,
            enabled = enabled,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = if (maxLines == 1) ImeAction.Send else ImeAction.Default),
            keyboardActions = keyboardActions,
            onTextLayout = remember {
                { textLayoutResult ->
                    currentLineCount.intValue = textLayoutResult.lineCount
                }
            },
            interactionSource = interactionSource,
            decorationBox = BaseTextFieldPlaceholder(
                value = value,
                placeholder = hint,
                placeholderColor = hintColor
            )
        )
        // Keyed on focused, so the effect restarts in a new coroutine each time the flag flips.
        LaunchedEffect(focused) {
            BaseTextFieldFocusEffect(focused = focused, requester = requester)
        }
        // The key is the remembered interaction source, which never changes, so this effect runs
        // once for as long as the field stays composed.
        val latestOnInputClick = rememberUpdatedState(onInputClick)
        LaunchedEffect(interactionSource) {
            BaseTextFieldClickEffect(
                interactionSource = interactionSource,
                onInputClick = { latestOnInputClick.value() }
            )
        }
    }
}
