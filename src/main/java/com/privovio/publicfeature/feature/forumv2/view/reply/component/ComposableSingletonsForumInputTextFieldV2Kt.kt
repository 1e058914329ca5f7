/*
 * Holds one composable lambda that shows ForumInputTextFieldV2 wired to its own remembered text
 * and focus state, with focus events ignored.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester

object ComposableSingletonsForumInputTextFieldV2Kt {
    //region ForumInputTextFieldV2

    internal val lambda: @Composable (() -> Unit) = @Composable {
        // Remembered so that text typed into the field survives recomposition instead of resetting
        // to the initial value.
        var inputText by remember {
            mutableStateOf("")
        }
        val focusRequester = remember {
            FocusRequester()
        }
        // Each change writes back into inputText, which recomposes the field with the new value.
        ForumInputTextFieldV2(
            inputText = inputText,
            focusRequester = focusRequester,
            onInputTextChanged = {
                inputText = it
            },
            onFocus = {})
    }

    //endregion
}
