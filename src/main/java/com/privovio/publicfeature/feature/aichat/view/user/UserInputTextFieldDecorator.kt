/*
 * Draws the chat input field's frame around the editable text, with a gray hint behind it while
 * the field is empty.
 */
package com.privovio.publicfeature.feature.aichat.view.user

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

/**
 * The text is read from the shared TextFieldState on each composition, so the hint follows typing;
 * isInputDisabled is fixed for each instance.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class UserInputTextFieldDecorator(
    private val textFieldState: TextFieldState,
    private val isInputDisabled: Boolean,
): TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        // The two paddings add up: 12dp top and bottom, 16dp at the start and 20dp at the end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .padding(start = 16.dp, end = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 當文字區域沒有文字時, 需自行添加hint
            if (textFieldState.text.isEmpty()) {
                // When input is disabled, the loading hint replaces the empty hint; either one
                // shows only when there is no text.
                val hint = if (isInputDisabled) {
                    stringResource(id = R.string.public_feature_feature_ai_chat_keyboard_loading_hint)
                } else {
                    stringResource(id = R.string.public_feature_feature_ai_chat_keyboard_empty_hint)
                }
                // The hint is placed before innerTextField in the same top-start Box, so the typed
                // text draws over it.
                Text(
                    text = hint,
                    color = ColorFF808080,
                    fontSize = 16.textDp,
                    lineHeight = 1.2.em,
                )
            }

            // EditableText
            innerTextField()
        }
    }
}
