/*
 * Renders ForumInputTextField with its text kept in remembered local state, so each edit is
 * written back and shown; focus changes are ignored.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

@Composable
fun ForumInputTextFieldSample() {
    // Remembered so typed text survives recomposition instead of resetting.
    val text = remember { mutableStateOf("") }
    val focus = remember { FocusRequester() }
    ForumInputTextField(
        value = text.value,
        onTextChanged = { text.value = it },
        focusRequester = focus,
        onFocusChanged = {}
    )
}
