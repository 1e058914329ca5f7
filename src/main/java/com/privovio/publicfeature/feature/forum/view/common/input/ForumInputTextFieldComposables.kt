/*
 * Renders ForumInputTextField in a design-time preview with system UI, keeping its text in local
 * state so edits flow back into the field.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ForumInputTextFieldPreview() {
    // Remembered so that recomposition does not reset the text.
    var input by remember { mutableStateOf("") }
    // Remembered so one requester instance persists across recompositions.
    val requester = remember { FocusRequester() }
    ForumInputTextField(
        value = input,
        focusRequester = requester,
        onValueChange = { input = it },
        {}
    )
}
