/*
 * Renders a single-field text input in Compose as an object that can itself be passed wherever a
 * composable lambda is expected. The constructor captures the value, callbacks and packed color
 * values, and invoke draws a BasicTextField with a hint decoration. Two effects tie it to outside
 * state: one moves focus when the focus flag flips, and one reports completed taps through
 * onInputClick.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.TextFieldValue

internal class TextInputFieldContent(
    private val modifier: Modifier,
    private val cursorColor: Long,
    private val valueColor: Long,
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val maxLines: Int,
    private val focus: Boolean,
    private val onInputClick: () -> Unit,
    private val hint: String,
    private val hintColor: Long,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both objects are remembered so focus requests and the tap collector keep targeting the
        // same instances across recompositions.
        val focusRequester = remember { FocusRequester() }
        val interactionSource = remember { MutableInteractionSource() }
        // The same value feeds the field and its decoration, so the hint can react to the current
        // text.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = LocalTextStyle.current.copy(
                color = Color(valueColor.toULong())
            ),
            maxLines = maxLines,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(Color(cursorColor.toULong())),
            decorationBox = TextInputFieldDecoration(value = value, hint = hint, hintColor = hintColor)
        )

        // Runs again only when focus changes; false calls freeFocus on the same requester.
        LaunchedEffect(key1 = focus) {
            if (focus) {
                focusRequester.requestFocus()
            } else {
                focusRequester.freeFocus()
            }
        }

        // A released press on the field counts as a click on the input
        val currentOnInputClick = rememberUpdatedState(onInputClick)
        LaunchedEffect(key1 = interactionSource) {
            // Keyed on the remembered source, so a single collector runs until the composable
            // leaves composition.
            interactionSource.interactions.collect {
                // Press and Cancel events are ignored, so onInputClick fires once per completed
                // tap.
                if (it is PressInteraction.Release) {
                    currentOnInputClick.value()
                }
            }
        }
    }
}
