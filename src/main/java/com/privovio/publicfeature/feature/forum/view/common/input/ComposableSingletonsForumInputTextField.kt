/*
 * Wraps ForumInputTextField in a composable lambda instance that keeps its own text and focus
 * state, so no caller has to supply them.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester

internal val lambda1563146525 = composableLambdaInstance(-1563146525, false, @Composable {
    // Starts empty; onForumTextChange writes each edit back here, so the field shows typed text
    // only through this remembered state.
    var forumText by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    ForumInputTextField(
        forumText = forumText,
        focusRequester = focusRequester,
        onForumTextChange = {
            forumText = it
        },
        onFocusChanged = {}
    )
})
