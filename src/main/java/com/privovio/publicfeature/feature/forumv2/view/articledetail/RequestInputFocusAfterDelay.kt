package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Request focus on the input [FocusRequester] after a 100 ms delay.
 *
 * @param inputFocusRequester FocusRequester attached to the comment input.
 */
internal suspend fun requestInputFocusAfterDelay(inputFocusRequester: FocusRequester) {
    // Gives the input time to attach; a requester that is still unattached throws, and focus is
    // skipped.
    delay(100)
    try {
        inputFocusRequester.requestFocus()
    } catch (_: IllegalStateException) {
        // FocusRequester is not attached to a component yet
    }
}
